/*
 * Drives the apps tab of a school class. Each successful inventory emission with a non-null value
 * triggers a fetch of whether app integrations are enabled, and that flag is pushed into a
 * replaying shared flow. The title, the explanatory text and the enabled state are all derived
 * from that flow as LiveData, and the text also depends on the inherited parent flag. Opening
 * class settings looks up the current user and emits an action carrying either the pupil id or the
 * class id.
 */
package com.eldatro.schoolfox.presentation.screen.apps

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.domain.common.GetCurrentUserInfoUseCase
import com.eldatro.schoolfox.domain.inventory.CurrentInventoryFlowUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.model.getValueOrNull
import com.eldatro.schoolfox.domain.schoolclass.GetAppsIntegrationsEnabledUseCase
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseSchoolClassViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ActivatedAppsViewModel(
    private val currentInventoryFlowUseCase: CurrentInventoryFlowUseCase,
    private val getAppsIntegrationsEnabledUseCase: GetAppsIntegrationsEnabledUseCase,
    private val getCurrentUserInfoUseCase: GetCurrentUserInfoUseCase
) : BaseSchoolClassViewModel() {

    /**
     * Replays the last value: the LiveData below collect only while observed, and the fetch may
     * end before the tab observes them, so a late collector still gets the value.
     */
    private val appsIntegrationEnabledFlow: MutableSharedFlow<Boolean> = MutableSharedFlow(replay = 1)
    private val openClassSettingsActionLiveData: ActionLiveData<Pair<String, Boolean>> =
        ActionLiveData()

    /**
     * Enabled wins over role: when enabled, the web-information text shows whatever isParent is;
     * otherwise parents get their own activation text. combine waits until both flows have
     * emitted, so no text appears before the first fetch result.
     */
    val appsIntegrationsText = appsIntegrationEnabledFlow.combine(isParent.asFlow()) { isEnabled, isParent ->
        when {
            isEnabled -> R.string.visit_the_web_information
            isParent -> R.string.activate_apps_parent
            else -> R.string.visit_the_web_to_activate
        }
    }.asLiveData()
    val appsIntegrationTitle =
        appsIntegrationEnabledFlow.map { if (it) R.string.apps else R.string.apps_not_activated }
            .asLiveData()


    val openClassSettingsAction: LiveData<Pair<String, Boolean>> get() = openClassSettingsActionLiveData
    /**
     * Each read builds a new LiveData with its own collection, which starts with the last value.
     */
    val appsIntegrationsEnabled: LiveData<Boolean> get() = appsIntegrationEnabledFlow.asLiveData()


    init {

        viewModelScope.launch {
            // Failed results and null values are skipped, so the flag keeps its last emitted
            // value.
            currentInventoryFlowUseCase(CurrentInventoryFlowUseCase.Params()).collectLatest { result ->
                if (result is Result.Success && result.value != null) {
                    getSchoolAppsIntegrationEnabled()
                }
            }
        }
    }


    private fun getSchoolAppsIntegrationEnabled() {
        viewModelScope.launch {
            // A failed fetch emits nothing, leaving subscribers on the previously replayed value,
            // or with no value at all.
            getAppsIntegrationsEnabledUseCase(GetAppsIntegrationsEnabledUseCase.Params()).getValueOrNull()
                ?.let { appsIntegrationEnabledFlow.emit(it) }
        }
    }

    fun openClassSettings() {

        // Role is read once before the asynchronous lookup; an unset value counts as not a parent.
        val isParent = isParent.value ?: false

        getCurrentUserInfoUseCase(viewModelScope, Any()) { result ->
            result.getValueOrNull()?.let {
                if (isParent) {
                    // The Boolean travels with the id so the observer knows whether it received a
                    // pupil id or a class id.
                    openClassSettingsActionLiveData.value = it.pupilId to isParent
                } else {
                    openClassSettingsActionLiveData.value = it.schoolClassId to isParent
                }
            }
        }
    }
}
