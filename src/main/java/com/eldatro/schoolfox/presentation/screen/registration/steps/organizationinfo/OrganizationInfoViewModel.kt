/*
 * Holds whether the organization info was accepted, starting at false. The fragment writes it from
 * the checkbox and observes it to set the checkbox and continue button.
 */
package com.eldatro.schoolfox.presentation.screen.registration.steps.organizationinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel

class OrganizationInfoViewModel : BaseViewModel() {

    private val isInfoAcceptedLiveData = MutableLiveData(false)
    val isInfoAccepted: LiveData<Boolean> get() = isInfoAcceptedLiveData

    fun onAcceptInfoCheckChanged(isChecked: Boolean) {
        isInfoAcceptedLiveData.value = isChecked
    }
}
