/*
 * Shows the confirmation step after a demo-access email has been sent. It shares
 * AccessDemoClassViewModel with the other demo steps, so the address typed earlier appears here.
 * init underlines the address field and then observes the email and the sent flag, and the two
 * buttons only delegate to the view model.
 */
package com.eldatro.schoolfox.presentation.screen.demo.steps

import android.graphics.Paint
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import butterknife.BindView
import butterknife.OnClick
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.demo.AccessDemoClassViewModel
import org.koin.android.viewmodel.ext.android.sharedViewModel

class DemoSentFragment : BaseNewFragment<AccessDemoClassViewModel>() {

    companion object {
        fun newInstance(): Fragment = DemoSentFragment()
    }

    @BindView(R.id.fl_root)
    lateinit var flRoot: FrameLayout

    @BindView(R.id.tv_email)
    lateinit var tvEmail: TextView

    @BindView(R.id.tv_sent)
    lateinit var tvSent: TextView

    /**
     * sharedViewModel scopes the view model to the host activity, so this step reads the same
     * email and state that the entry step wrote.
     */
    override val viewModel: AccessDemoClassViewModel by sharedViewModel()

    override fun init() {
        // OR-ing the flag keeps the paint flags already set and adds the underline.
        tvEmail.setPaintFlags(tvEmail.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
        initViewModel()
    }

    private fun initViewModel() {
        // Observing with viewLifecycleOwner stops the observers when the view is destroyed, so a
        // recreated view does not collect duplicate observers.
        viewModel.email.observe(viewLifecycleOwner, Observer {
            it?.let { tvEmail.text = it }
        })

        viewModel.showEmailSuccessfullySent.observe(viewLifecycleOwner, Observer {
            it?.let {
                // This skips the transition when visibility would not change, for example when
                // true is emitted twice.
                if (tvSent.isVisible != it) {
                    // beginDelayedTransition must run before the visibility change so that
                    // AutoTransition animates it inside flRoot.
                    TransitionManager.beginDelayedTransition(flRoot, AutoTransition())
                    tvSent.isVisible = it
                }
            }
        })
    }

    @OnClick(R.id.btn_resend)
    fun onResendClicked() {
        viewModel.onResendDemoEmailClicked()
    }

    @OnClick(R.id.btn_go_to_login)
    fun onCloseClicked() {
        viewModel.onBackPressed()
    }

    override fun getLayoutId(): Int = R.layout.fragment_demo_sent

}
