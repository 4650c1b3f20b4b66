/*
 * Gives each screen's view model a shared set of UI signals: one-shot events held in
 * ActionLiveData and lasting state held in MutableLiveData. Each signal is exposed as a read-only
 * LiveData getter. Subclasses write to the backing fields, and views observe the getters. When the
 * view model is constructed, it starts copying connectivity updates into
 * hasInternetConnectionLiveData for as long as it lives.
 */
package com.eldatro.schoolfox.presentation.base.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eldatro.schoolfox.common.extension.getConnectivityStatus
import com.eldatro.schoolfox.domain.common.GetInternetConnectiveStatusFlowUseCase
import com.eldatro.schoolfox.tracking.TrackingClient
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject

abstract class BaseViewModel : ViewModel(), KoinComponent {
    /**
     * Koin resolves these lazily on first access, so its container must define them before a
     * subclass first reads them.
     */
    protected val context: Context by inject()
    protected val trackingClient: TrackingClient by inject()

    protected val hideKeyboardActionLiveData = ActionLiveData<Any>()
    protected val showKeyboardActionLiveData = ActionLiveData<Any>()
    val showProgressLiveData = MutableLiveData<Boolean>()
    protected val showNoInternetConnectionActionLiveData = ActionLiveData<Any>()
    val showErrorActionLiveData = ActionLiveData<DialogInfo>()
    val disableUILiveData = MutableLiveData<Boolean>()
    protected val popActionLiveData = ActionLiveData<Boolean>()
    val logOutActionLiveData = ActionLiveData<Boolean>()
    protected val unRegistrationPushesServiceActionLiveData = ActionLiveData<String>()
    val hasInternetConnectionLiveData = MutableLiveData<Boolean>()

    protected val clearDataActionLiveData = ActionLiveData<Any>()

    val getInternetConnectiveStatusFlowUseCase by inject<GetInternetConnectiveStatusFlowUseCase>()

    /**
     * The collection runs in viewModelScope, so it stops when the view model is cleared, and its
     * block runs on the main dispatcher, as setting value requires. Each emission replaces the
     * previous status.
     */
    init {
        viewModelScope.launch {
            val param = GetInternetConnectiveStatusFlowUseCase.Params()
            getInternetConnectiveStatusFlowUseCase.execute(param).collect {
                hasInternetConnectionLiveData.value = it
            }
        }
    }

    /**
     * The getters return the same instances typed as LiveData, so views can observe them but not
     * set them.
     */
    val disableUI: LiveData<Boolean>
        get() = disableUILiveData

    val hideKeyboard: LiveData<Any>
        get() = hideKeyboardActionLiveData

    val showKeyboard: LiveData<Any>
        get() = showKeyboardActionLiveData

    val showProgress: LiveData<Boolean>
        get() = showProgressLiveData

    val showNoInternetConnectionAction: LiveData<Any>
        get() = showNoInternetConnectionActionLiveData

    val showErrorAction: LiveData<DialogInfo>
        get() = showErrorActionLiveData

    val pop: LiveData<Boolean>
        get() = popActionLiveData

    val logOutAction: LiveData<Boolean>
        get() = logOutActionLiveData

    val clearDataAction: LiveData<Any>
        get() = clearDataActionLiveData

    val unRegistrationPushesServiceAction: LiveData<String>
        get() = unRegistrationPushesServiceActionLiveData

    val hasInternetConnection: LiveData<Boolean>
        get() = hasInternetConnectionLiveData


    /**
     * The default does nothing; subclasses override it to load their data and decide what withSync
     * means.
     */
    open fun onLoad(withSync: Boolean = false) {}

    /**
     * This is recomputed from the injected context on every read, while hasInternetConnection
     * changes only when the flow emits.
     */
    val isInternetAvailable: Boolean
        get() = context.getConnectivityStatus()

}
