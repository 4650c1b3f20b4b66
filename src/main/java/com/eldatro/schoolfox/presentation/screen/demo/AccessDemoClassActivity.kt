/*
 * Hosts a three-screen demo-class flow whose state lives in AccessDemoClassViewModel. The activity
 * only observes three streams: a progress flag that fades an overlay in or out, the current step,
 * which swaps a matching fragment into fl_container, and a one-shot login action that replaces the
 * whole task with the login screen. Back presses are handed to the view model, so all navigation
 * rules stay there and the activity just renders the result.
 */
package com.eldatro.schoolfox.presentation.screen.demo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.transition.Fade
import androidx.transition.TransitionManager
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import com.eldatro.schoolfox.presentation.screen.demo.steps.DemoSentFragment
import com.eldatro.schoolfox.presentation.screen.demo.steps.EnterEmailFragment
import com.eldatro.schoolfox.presentation.screen.demo.steps.GetInvitationCodeFragment
import com.eldatro.schoolfox.ui.activities.LoginActivity_
import org.koin.android.viewmodel.ext.android.viewModel

class AccessDemoClassActivity : BaseNewActivity<AccessDemoClassViewModel>() {

    companion object {
        fun newIntent(context: Context): Intent =
            Intent(context, AccessDemoClassActivity::class.java)
    }

    @BindView(R.id.fl_progress_layout) lateinit var flProgress: FrameLayout
    @BindView(R.id.fl_root) lateinit var flRoot: FrameLayout

    override val viewModel: AccessDemoClassViewModel by viewModel()

    override fun getLayoutId(): Int = R.layout.activity_container_with_progress

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    /**
     * The default back handling is never called here; the current step decides whether to go back
     * a screen, leave the flow or open login.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    private fun initViewModel() {
        viewModel.showProgress.observe(this, Observer { showProgress ->
            if (showProgress != null && (flProgress.visibility == View.VISIBLE) != showProgress) {
                TransitionManager.beginDelayedTransition(flRoot, Fade().addTarget(flProgress))
                flProgress.visibility = if (showProgress) View.VISIBLE else View.GONE
            }
        })
        viewModel.step.observe(this, Observer {step ->
            if (step != null) {
                // Replace keeps exactly one step fragment in the container; because LiveData
                // redelivers the latest step to a new observer, a recreated activity rebuilds the
                // current screen with a fresh instance.
                supportFragmentManager.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .replace(R.id.fl_container, when (step) {
                        AccessDemoClassViewModel.Step.GET_INVITATION_CODE -> GetInvitationCodeFragment.newInstance()
                        AccessDemoClassViewModel.Step.ENTER_DEMO_EMAIL -> EnterEmailFragment.newInstance()
                        AccessDemoClassViewModel.Step.DEMO_SENT -> DemoSentFragment.newInstance()
                    }).commit()
            }
        })
        viewModel.showLoginScreenAction.observe(this, Observer {
            if (it != null) {
                // CLEAR_TASK together with NEW_TASK removes every activity in the task, so login
                // becomes the only screen and back cannot return into the demo flow.
                LoginActivity_.intent(this)
                    .flags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    .start()
                finish()
            }
        })
    }
}
