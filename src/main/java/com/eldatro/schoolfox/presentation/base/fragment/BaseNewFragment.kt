/*
 * Supplies a fragment base that turns view-model events into UI actions once the view exists.
 * onViewCreated calls init, which observes the no-internet, keyboard and error LiveData on the
 * view lifecycle, so the observers go away with the view. Between onResume and onPause the
 * fragment is registered on the application's EventBus.
 */
package com.eldatro.schoolfox.presentation.base.fragment

import android.os.Bundle
import android.view.View

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.app.SchoolFoxApplication
import com.eldatro.schoolfox.common.extension.hideKeyboard
import com.eldatro.schoolfox.common.extension.showKeyboard
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel
import com.eldatro.schoolfox.tracking.TrackingClient
import com.eldatro.schoolfox.utils.DialogUtils

import org.greenrobot.eventbus.EventBusException
import org.koin.android.ext.android.getKoin

abstract class BaseNewFragment<VM : BaseViewModel> : ButterKnifeFragment() {

    /**
     * Fetched from Koin on first use, not when the fragment is built.
     */
    protected val trackingClient: TrackingClient by lazy {
        getKoin().get<TrackingClient>()
    }

    abstract val viewModel: VM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view exists, so viewLifecycleOwner is valid for the observers that init
        // registers.
        init()
    }

    /**
     * Subclasses that override this should call super so the shared observers stay registered.
     */
    open fun init() {
        viewModel.showNoInternetConnectionAction
            .observe(viewLifecycleOwner) {
                // Null values are skipped, so only non-null emissions open the dialog.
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
                        BaseNewFragmentNeutralButtonListener,
                        info.isCancelable
                    )
                }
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
