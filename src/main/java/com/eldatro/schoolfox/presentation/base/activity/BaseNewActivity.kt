/*
 * Base activity that turns a view model's LiveData signals into UI actions: error dialogs,
 * keyboard changes, finishing with a result, starting push unregistration, and leaving the
 * session. Each observer is registered in onCreate against this activity's lifecycle and ignores
 * null values. Between onResume and onPause the activity is subscribed to the application event
 * bus. While subscribed, an UnauthorizedErrorEvent delivered on the main thread runs
 * logOut(false), which opens the sync screen in a cleared task. Subclasses only supply the
 * viewModel.
 */
package com.eldatro.schoolfox.presentation.base.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.work.WorkManager
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.app.SchoolFoxApplication
import com.eldatro.schoolfox.common.extension.hideKeyboard
import com.eldatro.schoolfox.common.extension.showKeyboard
import com.eldatro.schoolfox.data.events.UnauthorizedErrorEvent
import com.eldatro.schoolfox.data.remote.UnRegistrationPushesService_
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel
import com.eldatro.schoolfox.presentation.screen.start.StartActivity
import com.eldatro.schoolfox.ui.activities.LoginActivity_
import com.eldatro.schoolfox.ui.activities.SyncUserDataActivity_
import com.eldatro.schoolfox.utils.DialogUtils
import org.greenrobot.eventbus.EventBusException
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseNewActivity<VM : BaseViewModel> : ButterKnifeActivity() {

    /**
     * Read in onCreate right after super.onCreate, so a subclass must be able to return it by
     * then.
     */
    abstract val viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.showNoInternetConnectionAction.observe(this, Observer {
            if (it != null) {
                DialogUtils.createAndShowDialog(this, getString(R.string.no_internet_connection), getString(R.string.error))
            }
        })
        viewModel.hideKeyboard.observe(this, Observer {
            if (it != null) {
                hideKeyboard()
            }
        })
        viewModel.showKeyboard.observe(this, Observer {
            if (it != null) {
                showKeyboard()
            }
        })
        viewModel.pop.observe(this, Observer {
            if (it != null) {
                // true ends with RESULT_OK and false with RESULT_CANCELED, which a caller that
                // started this activity for a result receives.
                setResult(if (it) Activity.RESULT_OK else Activity.RESULT_CANCELED)
                finish()
            }
        })
        viewModel.showErrorAction.observe(this, Observer {
            if (it != null) {
                val info = it
                // The message is formatted from messageResId with formatArg as its argument, and
                // the title comes from a string resource.
                DialogUtils.createAndShowDialog(this, getString(info.messageResId, info.formatArg), getString(info.title),
                        object : DialogUtils.NeutralButtonListener {
                            override fun onNeutralButtonClicked() {
                                // For a cancelable dialog the neutral button only closes it.
                                // Otherwise it finishes the activity with the result chosen by
                                // setResultOk.
                                if (!info.isCancelable) {
                                    setResult(if (info.setResultOk) Activity.RESULT_OK else Activity.RESULT_CANCELED)
                                    finish()
                                }
                            }
                        }, info.isCancelable)
            }
        })
        viewModel.unRegistrationPushesServiceAction.observe(this, Observer {
            if (it != null) {
                // The emitted value is passed to the service as the "EXTRA_FCM_TOKEN" extra.
                UnRegistrationPushesService_
                        .intent(this)
                        .extra("EXTRA_FCM_TOKEN", it)
                        .start()
            }
        })
        viewModel.logOutAction.observe(this, Observer {
            if (it != null) {
                // The emitted Boolean picks the path: true goes to login, false goes to the sync
                // screen.
                logOut(it)
            }
        })
        viewModel.clearDataAction.observe(this, Observer {
            if (it != null) {
                logOutWithClearData()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Any EventBusException from registering is ignored, so resuming continues.
        try {
            SchoolFoxApplication.getEventBus().register(this)
        } catch (e: EventBusException) {
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            // Pairs with the registration in onResume, so bus events reach this activity only
            // while it is resumed.
            SchoolFoxApplication.getEventBus().unregister(this)
        } catch (e: EventBusException) {
        }
    }

    /**
     * Leaves the current session.
     * @param isCallManually if true, cancels all work and navigates to LoginActivity,
     * otherwise navigates to the sync screen
     */
    private fun logOut(isCallManually: Boolean) {
        // A manual logout cancels all WorkManager work before opening login. The other path leaves
        // queued work running.
        if (isCallManually) {
            WorkManager.getInstance().cancelAllWork()
            // NEW_TASK with CLEAR_TASK removes the existing activities from the task, this one
            // included.
            LoginActivity_.intent(this)
                    .flags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .start()
        } else {
            // Also uses NEW_TASK with CLEAR_TASK, so the sync screen replaces the current task.
            SyncUserDataActivity_.intent(this)
                    .flags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .start()
        }
    }

    /**
     * delete the cache directories, cancel all work and restart at the start screen
     */
    private fun logOutWithClearData() {
        cacheDir.deleteRecursively()
        for (dir in externalCacheDirs) {
            // Entries of externalCacheDirs can be null when that storage is unavailable, so the
            // safe call skips them.
            dir?.deleteRecursively()
        }
        WorkManager.getInstance().cancelAllWork()
        // Runs after caches are deleted and work is cancelled, and restarts the app at the start
        // screen in a fresh task.
        startActivity(StartActivity.getIntent(this).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    /**
     * Because it is sticky, an event posted while the activity was paused is still delivered on
     * the next register. MAIN runs the navigation on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onUnauthorizedEvent(event: UnauthorizedErrorEvent) {
        logOut(false)
    }
}
