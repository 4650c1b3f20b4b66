/*
 * Runs a multi-step registration flow whose state lives in a Koin-provided RegistrationViewModel.
 * The activity only observes that view model: a progress flag fades an overlay in or out, a step
 * value picks which step fragment fills the container, and action values trigger navigation to
 * other screens or an error dialog. Back presses go to the view model instead of closing the
 * activity. The isAddCode flag from the launching intent is the view model's only construction
 * parameter.
 */
package com.eldatro.schoolfox.presentation.screen.registration

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.transition.Fade
import androidx.transition.TransitionManager
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.remote.RegistrationPushesService_
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import com.eldatro.schoolfox.presentation.screen.demo.AccessDemoClassActivity
import com.eldatro.schoolfox.presentation.screen.registration.RegistrationViewModel.Step.CONFIRM_EMAIL
import com.eldatro.schoolfox.presentation.screen.registration.RegistrationViewModel.Step.ENTER_CODE
import com.eldatro.schoolfox.presentation.screen.registration.RegistrationViewModel.Step.ENTER_EMAIL_PASSWORD
import com.eldatro.schoolfox.presentation.screen.registration.RegistrationViewModel.Step.ENTER_NAME_SURNAME
import com.eldatro.schoolfox.presentation.screen.registration.RegistrationViewModel.Step.ORGANIZATION_INFO
import com.eldatro.schoolfox.presentation.screen.registration.RegistrationViewModel.Step.RELATIONS
import com.eldatro.schoolfox.presentation.screen.registration.steps.ConfirmEmailFragment
import com.eldatro.schoolfox.presentation.screen.registration.steps.EnterCodeFragment
import com.eldatro.schoolfox.presentation.screen.registration.steps.RelationshipFragment
import com.eldatro.schoolfox.presentation.screen.registration.steps.emailpassword.EmailPasswordFragment
import com.eldatro.schoolfox.presentation.screen.registration.steps.entername.EnterNameFragment
import com.eldatro.schoolfox.presentation.screen.registration.steps.organizationinfo.OrganizationInfoFragment
import com.eldatro.schoolfox.tracking.TrackingEvent
import com.eldatro.schoolfox.ui.activities.ConfirmationEmailActivity_
import com.eldatro.schoolfox.ui.activities.InventoryActivity_
import com.eldatro.schoolfox.ui.activities.LoginActivity_
import com.eldatro.schoolfox.utils.CommonUtils
import com.eldatro.schoolfox.utils.DialogUtils
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RegistrationActivity : BaseNewActivity<RegistrationViewModel>() {
    @BindView(R.id.fl_progress_layout)
    lateinit var flProgress: FrameLayout
    @BindView(R.id.fl_root)
    lateinit var flRoot: FrameLayout

    /**
     * Resolved lazily through Koin, so the intent extra is read on first access of viewModel; a
     * missing extra counts as false.
     */
    private val viewModelLazy = viewModel<RegistrationViewModel> {
        parametersOf(intent.getBooleanExtra(EXTRA_IS_ADD_CODE, false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen event is tracked before any observers are attached.
        trackingClient.trackEvent(TrackingEvent.Screen.REGISTRATION)

        initViewModel()
    }

    /**
     * super is not called, so back never closes the activity by itself; the view model decides
     * whether to change step or emit a navigation action.
     */
    override fun onBackPressed() = viewModel.onBackPressed()

    private fun initViewModel() {
        viewModel.showProgress.observe(this, Observer {
            it?.let {
                // The fade runs only when visibility actually changes: if the overlay is hidden
                // and true arrives, false == false holds and it fades in, while a repeated true
                // finds true == false and does nothing.
                if (flProgress.isVisible == !it) {
                    TransitionManager.beginDelayedTransition(
                            flRoot,
                            Fade().addTarget(flProgress)
                    )
                    flProgress.isVisible = it
                }
            }
        })

        viewModel.step.observe(this, Observer {
            it?.let {
                // Used as an expression over the Step enum, this when must cover every constant,
                // so adding a step fails to compile until it gets a fragment here.
                val fragment = when (it) {
                    ENTER_CODE -> EnterCodeFragment.newInstance()
                    ORGANIZATION_INFO -> OrganizationInfoFragment.newInstance()
                    RELATIONS -> RelationshipFragment.newInstance()
                    ENTER_EMAIL_PASSWORD -> EmailPasswordFragment.newInstance()
                    CONFIRM_EMAIL -> ConfirmEmailFragment.newInstance()
                    ENTER_NAME_SURNAME -> EnterNameFragment.newInstance()
                }
                // replace keeps one step fragment in fl_container, and nothing is added to the
                // back stack, so fragment changes never undo themselves on back.
                supportFragmentManager.beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .replace(R.id.fl_container, fragment)
                        .commit()
            }
        })
        viewModel.loggedInAction.observe(this, Observer {
            it?.let {
                // The push registration service is started only when Google Play services are
                // available; the inventory screen opens either way.
                if (CommonUtils.isAvailableGooglePlayService(this)) {
                    RegistrationPushesService_.intent(this).start()
                }
                InventoryActivity_.intent(this).start()
                // Finishing removes registration from the task, so back from the next screen does
                // not return here.
                finish()
            }
        })
        viewModel.showLoginScreenAction.observe(this, Observer {
            it?.let {
                LoginActivity_.intent(this).start()
                finish()
            }
        })
        viewModel.showNoInvitationCodeScreenAction.observe(this, Observer {
            it?.let {
                // Unlike login and inventory navigation, this leaves registration open underneath
                // the demo screen.
                startActivity(AccessDemoClassActivity.newIntent(this))
            }
        })
        viewModel.showEmailConfirmationAction.observe(this, Observer {
            it?.let {
                // The emitted value is the email address handed to the confirmation screen.
                ConfirmationEmailActivity_.intent(this)
                        .email(it)
                        .start()
            }
        })
        viewModel.showInvitationCodeErrorAction.observe(this, Observer {
            it?.let {
                val error = it
                // The error supplies the message, the positive button label and the package name
                // opened from that button.
                DialogUtils.createAndShowDialog(
                        this, getString(R.string.error), getString(error.errorTextResId),
                        error.openButtonTextResId, R.string.cancel,
                        object : DialogUtils.YesNoListener {
                            override fun onPositiveButtonClick(): Boolean {
                                // Falls back to the web store page when no market app is installed
                                try {
                                    startActivity(
                                            Intent(
                                                    Intent.ACTION_VIEW, "market://details?id=${error.packageName}".toUri()
                                            )
                                    )
                                } catch (anfe: ActivityNotFoundException) {
                                    // Reached only when no activity handles the market URI; it
                                    // opens the same package page over https.
                                    startActivity(
                                            Intent(
                                                    Intent.ACTION_VIEW,
                                                    "https://play.google.com/store/apps/details?id=${error.packageName}".toUri()
                                            )
                                    )
                                }

                                return true
                            }

                            override fun onNegativeButtonClick(): Boolean {
                                return true
                            }
                        })
            }
        })

    }

    /**
     * This layout must provide fl_progress_layout, fl_root and fl_container, the ids used above.
     */
    override fun getLayoutId() = R.layout.activity_container_with_progress

    /**
     * Satisfies the base class property by reading the lazy delegate, so the first read creates
     * the view model.
     */
    override val viewModel: RegistrationViewModel get() = viewModelLazy.value

    companion object {
        const val REQUEST_CODE = 900
        private const val EXTRA_IS_ADD_CODE = "EXTRA_IS_ADD_CODE"

        /**
         * Builds the only intent shown here that sets EXTRA_IS_ADD_CODE for the view model's
         * parameter.
         */
        fun newIntent(context: Context, isAddCode: Boolean) = Intent(context, RegistrationActivity::class.java).apply {
            putExtra(EXTRA_IS_ADD_CODE, isAddCode)
        }
    }
}
