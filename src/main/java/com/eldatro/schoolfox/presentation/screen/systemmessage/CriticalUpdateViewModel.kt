/*
 * Exposes the download click as an openPlayMarket event, backed by a private ActionLiveData and
 * offered only as read-only LiveData.
 */
package com.eldatro.schoolfox.presentation.screen.systemmessage

import androidx.lifecycle.LiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel

class CriticalUpdateViewModel : BaseViewModel() {

    private val openPlayMarketActionLiveData = ActionLiveData<Any>()
    val openPlayMarket: LiveData<Any> = openPlayMarketActionLiveData

    fun onDownloadButtonClicked() {
        // Each click posts a fresh Any().
        openPlayMarketActionLiveData.setValue(Any())
    }
}
