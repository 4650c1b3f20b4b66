/*
 * Supplies a view-binding fragment base that turns view-model events into UI actions and handles
 * logout. Once the view is created, init observes the no-internet, keyboard, error and logout
 * LiveData on the view lifecycle. A logout value chooses between going to the login screen and
 * going to the user-data sync screen, and either way the task is cleared. Between onResume and
 * onPause the fragment is registered on the application's EventBus.
 */
package com.eldatro.schoolfox.presentation.base.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.work.WorkManager

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.app.SchoolFoxApplication
import com.eldatro.schoolfox.common.extension.hideKeyboard
import com.eldatro.schoolfox.common.extension.showKeyboard
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel
import com.eldatro.schoolfox.tracking.TrackingClient
import com.eldatro.schoolfox.ui.activities.LoginActivity_
import com.eldatro.schoolfox.ui.activities.SyncUserDataActivity_
import com.eldatro.schoolfox.utils.DialogUtils

import org.greenrobot.eventbus.EventBusException
import org.koin.android.ext.android.getKoin

abstract class BaseViewBindingFragment<VM : BaseViewModel, VB : ViewBinding> :
    Fragment {
    constructor() : super()
    /**
     * Hands the layout resource to Fragment, which inflates it as the default view.
     */
    constructor(layoutRes: Int) : super(layoutRes)

    abstract val viewModel: VM

    abstract val viewBinding: VB

    /**
     * Fetched from Koin on first use, not when the fragment is built.
     */
    protected val trackingClient: TrackingClient by lazy {
        getKoin().get<TrackingClient>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view exists, so viewLifecycleOwner is valid for the observers that init
        // registers.
        init()
    }

    /**
     * Subclasses that override this should call super so the shared observers and the logout
     * handling stay registered.
     */
    open fun init() {
        viewModel.showNoInternetConnectionAction
            .observe(viewLifecycleOwner) {
                if (it != null) {
                    DialogUtils.createAndShowDialog(
                        context,
                        getString(R.string.no_internet_connection),
                        getString(R.string.error)
                    )
                }
            }

        viewModel.hideKeyboard
            .observe(viewLifecycleOwner) {
                if (it != null) {
                    hideKeyboard()
                }
            }

        viewModel.showKeyboard
            .observe(viewLifecycleOwner) {
                if (it != null) {
                    showKeyboard()
                }
            }

        viewModel.showErrorAction
            .observe(viewLifecycleOwner) { info ->
                if (info != null) {
                    // The error dialog's neutral button uses a listener that does nothing, and
                    // whether it can be cancelled comes from the error info.
                    DialogUtils.createAndShowDialog(
                        this.context,
                        getString(info.messageResId),
                        getString(info.title),
                        BaseViewBindingFragmentNeutralButtonListener,
                        info.isCancelable
                    )
                }
            }

        // Uses the view's lifecycle, like the observers above, so it is removed along with the
        // view.
        viewModel.logOutAction.observe(viewLifecycleOwner) {
            if (it != null) {
                // A true value takes the manual logout path, false takes the sync path, and null
                // does nothing.
                logOut(it)
            }
        }
    }

    /**
     * Both paths start an activity with NEW_TASK and CLEAR_TASK, which clears the current task's
     * back stack; only the manual path cancels background work first.
     */
    private fun logOut(manually: Boolean) {
        if (manually) {
            // Cancels all scheduled WorkManager work before the login screen opens.
            WorkManager.getInstance().cancelAllWork()
            LoginActivity_.intent(this).flags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            ).start()
        } else {
            // SINGLE_TOP is added so an existing sync activity at the top is reused rather than
            // stacked.
            SyncUserDataActivity_.intent(this).flags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            ).start()
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Any EventBusException from registering is swallowed, so resuming goes on even when
            // registration fails.
            SchoolFoxApplication.getEventBus().register(this)
        } catch (_: EventBusException) {
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            // Unregistering on pause limits event delivery to the time the fragment is resumed.
            SchoolFoxApplication.getEventBus().unregister(this)
        } catch (_: EventBusException) {
        }
    }
}
