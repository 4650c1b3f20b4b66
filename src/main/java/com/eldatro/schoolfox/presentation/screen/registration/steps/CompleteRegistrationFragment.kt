/*
 * Shows the final step of user registration and hands the user's choice about email notifications
 * to the registration view model when the complete button is tapped. The view model is shared with
 * the other registration steps, so both the completion and the toolbar's back navigation are
 * handled there rather than in this fragment.
 */
package com.eldatro.schoolfox.presentation.screen.registration.steps

import android.widget.CheckBox
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.OnClick
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.registration.RegistrationViewModel
import org.koin.android.viewmodel.ext.android.sharedViewModel

class CompleteRegistrationFragment : BaseNewFragment<RegistrationViewModel>() {

    companion object {
        fun newInstance(): Fragment = CompleteRegistrationFragment()
    }

    /**
     * Koin's sharedViewModel resolves the view model from the host activity's scope, so this step
     * sees the state that the earlier registration steps filled in.
     */
    override val viewModel: RegistrationViewModel by sharedViewModel()

    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar

    @BindView(R.id.cb_email_notifications) lateinit var cbEmailNotifications: CheckBox

    override fun getLayoutId(): Int = R.layout.fragment_complete_registration

    override fun init() {
        initToolbar()
    }

    @OnClick(R.id.btn_complete)
    fun onCompleteButtonClicked() {
        // The checkbox state is read only at click time, so toggling it has no effect until the
        // button is pressed.
        viewModel.onCompleteRegistration(cbEmailNotifications.isChecked)
    }

    private fun initToolbar() {
        toolbar.setTitle(R.string.create_user_account)
        toolbar.setNavigationOnClickListener { viewModel.onBackPressed() }
    }
}
