/*
 * Shows a step of the demo-access flow with a toolbar and two buttons. Every user action is
 * forwarded to the AccessDemoClassViewModel shared with the host activity, and the fragment does
 * no navigation itself.
 */
package com.eldatro.schoolfox.presentation.screen.demo.steps

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

import butterknife.BindView
import butterknife.OnClick

import com.google.android.material.appbar.MaterialToolbar
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.demo.AccessDemoClassViewModel

import org.koin.android.viewmodel.ext.android.sharedViewModel

class GetInvitationCodeFragment : BaseNewFragment<AccessDemoClassViewModel>() {

    companion object {
        fun newInstance(): Fragment = GetInvitationCodeFragment()
    }

    @BindView(R.id.toolbar)
    lateinit var toolbar: MaterialToolbar

    /**
     * The view model is scoped to the host activity, so this fragment works with the same instance
     * as the activity and its other fragments.
     */
    override val viewModel by sharedViewModel<AccessDemoClassViewModel>(from = { activity as ViewModelStoreOwner })

    override fun init() {
        initToolbar()
    }

    private fun initToolbar() {
        // The title is blanked, so the toolbar only serves its navigation arrow.
        toolbar.title = ""
        toolbar.setNavigationOnClickListener { viewModel.onBackPressed() }
    }

    @OnClick(R.id.btn_create_demo_class)
    fun onCreateDemoClassClicked() {
        viewModel.onCreateDemoClassClicked()
    }

    @OnClick(R.id.btn_enter_code)
    fun onEnterCodeClicked() {
        // This uses the same view model call as the toolbar's back arrow.
        viewModel.onBackPressed()
    }

    override fun getLayoutId() = R.layout.fragment_get_invitation_code
}
