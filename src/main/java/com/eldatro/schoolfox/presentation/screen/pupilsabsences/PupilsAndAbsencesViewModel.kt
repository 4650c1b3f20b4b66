/*
 * Supplies the pupils/absences screen with a toolbar title taken from the current inventory's
 * name, plus one-shot actions for the feature screen and for going back to tab 0. Selecting any
 * tab other than 0 starts a feature check in a coroutine. If the check reports the feature as
 * disabled, it sends the disabled data and then the go-back action. The inventory flow is
 * collected from init for as long as the view model lives.
 */
package com.eldatro.schoolfox.presentation.screen.pupilsabsences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.eldatro.schoolfox.domain.inventory.CurrentInventoryFlowUseCase
import com.eldatro.schoolfox.domain.model.FeatureForClassData
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.model.getValueOrNull
import com.eldatro.schoolfox.domain.purchase.CheckIsFeatureEnabledForClassUseCase
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseSchoolClassViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PupilsAndAbsencesViewModel(
    private val checkIsFeatureEnabledForClassUseCase: CheckIsFeatureEnabledForClassUseCase,
    private val currentInventoryFlowUseCase: CurrentInventoryFlowUseCase
) : BaseSchoolClassViewModel() {

val showDisabledFeatureAction: LiveData<FeatureForClassData.Disabled>
    get() = showDisabledFeatureActionLiveData
val showPupilsListPageAction: LiveData<Any>
    get() = showPupilsListPageActionLiveData
val name: LiveData<String>
    get() = nameLiveData

private val showDisabledFeatureActionLiveData = ActionLiveData<FeatureForClassData.Disabled>()
private val showPupilsListPageActionLiveData = ActionLiveData<Any>()
private val nameLiveData = MutableLiveData<String>()

private var plusFeatureJob: Job? = null


/**
 * Every page change hides the keyboard; only a non-zero position, e.g. 1, starts the feature
 * check.
 */
fun onPageSelected(position: Int) {
    hideKeyboardActionLiveData.value = Any()
    if (position != 0) {
        checkIsClassBasic()
    }
}

// If the feature is disabled for the class, shows the plus feature screen and returns to the pupils list
private fun checkIsClassBasic() {
    // Cancelling the previous check means that, during rapid tab switching, only the latest check
    // can emit.
    plusFeatureJob?.cancel()
    plusFeatureJob = viewModelScope.launch {
        // A result without a value yields null, so neither action is sent.
        checkIsFeatureEnabledForClassUseCase(CheckIsFeatureEnabledForClassUseCase.Params()).getValueOrNull()?.let {
            if (it is FeatureForClassData.Disabled) {
                // The feature screen is requested first. The switch back to position 0 that
                // follows does not trigger another check.
                showDisabledFeatureActionLiveData.value = it
                showPupilsListPageActionLiveData.value = Any()
            }
        }
    }
}

init {
    viewModelScope.launch {
        // collectLatest drops the handling of an older emission when a newer one arrives;
        // non-success results leave the title unchanged.
        currentInventoryFlowUseCase(CurrentInventoryFlowUseCase.Params()).collectLatest {
            when(it) {
                is Result.Success -> {
                    it.value?.let {
                        nameLiveData.value = it.name
                    }

                }
                else -> Unit
            }
        }
    }
}

}
