/*
 * Loads a child's class info through a use case and exposes the teachers, class name, picture and
 * an empty-teacher-list flag as LiveData derived from one source. On creation it starts a load
 * without sync through a callback. It also subscribes to the current inventory flow, which updates
 * the shown name and reloads on each change, and then runs a first load that syncs only when the
 * internet is available. Each suspend load toggles the progress flag and shows a server error
 * dialog when no value comes back.
 */
package com.eldatro.schoolfox.presentation.screen.childclassinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.entities.Teachers
import com.eldatro.schoolfox.domain.childclassinfo.GetChildClassInfoUseCase
import com.eldatro.schoolfox.domain.inventory.CurrentInventoryFlowUseCase
import com.eldatro.schoolfox.domain.model.CurrentInventory
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.model.getValueOrNull
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseSchoolClassViewModel
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo
import com.eldatro.schoolfox.presentation.model.childclassinfo.ChildClassInfo

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ChildClassInfoViewModel(
    private val getChildClassInfoUseCase: GetChildClassInfoUseCase,
    private val currentInventoryFlowUseCase: CurrentInventoryFlowUseCase
) : BaseSchoolClassViewModel() {

    private val childClassInfoLiveData = MutableLiveData<ChildClassInfo>()
    private val openClassSettingsActionLiveData = ActionLiveData<String>()

    private val nameLiveData = MutableLiveData<String>()
    /**
     * These mapped values all derive from childClassInfoLiveData, so each info assigned there
     * refreshes every one of them together.
     */
    val teacherList: LiveData<List<Teachers>> = childClassInfoLiveData.map { it.teachersList }
    val className: LiveData<String> = childClassInfoLiveData.map { it.className }
    val pictureUrl: LiveData<String> = childClassInfoLiveData.map { it.pictureUrl }
    val isTeacherListEmpty: LiveData<Boolean> =
        childClassInfoLiveData.map { it.teachersList.isNullOrEmpty() }
    val openClassSettingsAction: LiveData<String> = openClassSettingsActionLiveData
    val name: LiveData<String> = nameLiveData

    init {
        // A result without a value is silently ignored here, unlike in getChildClassInfo, where it
        // raises an error dialog.
        getChildClassInfoUseCase.invoke(
            viewModelScope,
            GetChildClassInfoUseCase.Params(false)
        ) { result ->
            result.getValueOrNull()?.let { info ->
                childClassInfoLiveData.value = info
            }
        }

        // Reload the class info whenever the current inventory changes
        viewModelScope.launch {
            currentInventoryFlowUseCase
                .invoke(CurrentInventoryFlowUseCase.Params())
                .collectLatest {
                    if (it is Result.Success) {
                        it.value?.let { curInventory ->
                            nameLiveData.value = (curInventory as CurrentInventory).name
                            getChildClassInfo(isInternetAvailable)
                        }
                    }
                }
        }

        onLoad(isInternetAvailable)
    }

    override fun onLoad(withSync: Boolean) {
        viewModelScope.launch {
            getChildClassInfo(withSync)
        }
    }

    override fun onRefresh() {
        val isAvailable = isInternetAvailable
        // The load still runs without sync after the no-connection notice.
        if (!isAvailable) {
            showNoInternetConnectionActionLiveData.value = Any()
        }
        onLoad(isAvailable)
    }

    private suspend fun getChildClassInfo(withSync: Boolean) {
        showProgressLiveData.value = true
        val result = getChildClassInfoUseCase.invoke(GetChildClassInfoUseCase.Params(withSync))
        // Progress is cleared before the result is checked, so it resets on both success and
        // failure.
        showProgressLiveData.value = false
        result.getValueOrNull()?.let { info ->
            childClassInfoLiveData.value = info
        } ?: kotlin.run {
            showErrorActionLiveData.value = DialogInfo(R.string.server_error_message)
        }
    }

    fun openClassSettings() {
        // Emits null when no class info has loaded yet.
        openClassSettingsActionLiveData.value = childClassInfoLiveData.value?.pupilId
    }


}
