/*
 * Loads the current class's pupils check lists into LiveData, reloads them whenever the current
 * inventory is a class, and turns clicks into one-shot actions that carry the current class id. A
 * second part backs a pupil picker. loadPupils seeds the selected ids and fetches the class's
 * pupils, and pupils merges that list with the selection state so each toggle re-emits the checked
 * flags. Progress, error and no-internet signals go through LiveData inherited from the base
 * class.
 */
package com.eldatro.schoolfox.presentation.screen.pupilschecklists

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.entities.Pupils
import com.eldatro.schoolfox.data.entities.PupilsLists
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType
import com.eldatro.schoolfox.domain.inventory.CurrentInventoryFlowUseCase
import com.eldatro.schoolfox.domain.model.CurrentInventory
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.model.getValueOrNull
import com.eldatro.schoolfox.domain.pupil.GetPupilsFromClassUseCase
import com.eldatro.schoolfox.domain.pupilschecklists.GetPupilsCheckListsUseCase
import com.eldatro.schoolfox.domain.schoolclass.CurrentSchoolClassUseCase
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseSchoolClassViewModel
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo
import com.eldatro.schoolfox.presentation.model.participants.SelectableParticipant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn

class PupilsCheckListsViewModel(
    private val currentSchoolClassUseCase: CurrentSchoolClassUseCase,
    private val getPupilsCheckListsUseCase: GetPupilsCheckListsUseCase,
    private val currentInventoryFlowUseCase: CurrentInventoryFlowUseCase,
    private val getPupilsFromClassUseCase: GetPupilsFromClassUseCase
) : BaseSchoolClassViewModel() {

    private val pupilsListsLiveData = MutableLiveData<List<PupilsLists>>()
    fun getPupilsLists(): LiveData<List<PupilsLists>> = pupilsListsLiveData

    /**
     * This has no value until the first successful load sets pupilsListsLiveData, so an observer
     * sees nothing before then rather than true.
     */
    val isEmptyPupilsList: LiveData<Boolean> = pupilsListsLiveData.map { it.isEmpty() }

    private val createCheckListActionLiveData = ActionLiveData<String>()
    fun getCreateCheckListAction(): LiveData<String> = createCheckListActionLiveData

    private val openPupilsCheckListActionLiveData = ActionLiveData<PupilsCheckListData>()
    fun getOpenPupilsCheckListAction(): LiveData<PupilsCheckListData> =
        openPupilsCheckListActionLiveData

    private val openClassSettingsActionLiveData = ActionLiveData<String>()
    fun getOpenClassSettingsAction(): LiveData<String> = openClassSettingsActionLiveData

    /**
     * This flow has no replay, so an emission made while pupils has no active observer is not
     * kept. The picker must observe pupils before the fetch in loadPupils finishes.
     */
    private val pupilsFlow = MutableSharedFlow<List<Pupils>>()
    private val organizationEmployeesTypeLiveData = MutableLiveData<OrganizationEmployeesType>()
    /**
     * Holds the selected pupil ids in toggle order. The helpers below never add the same id twice.
     */
    private val selectedPupilIdsFlow = MutableStateFlow<List<String>>(emptyList())

    private val savePupilsActionLivedata = ActionLiveData<List<String>>()
    val savePupils: LiveData<List<String>> get() = savePupilsActionLivedata
    /**
     * combine emits only after both sources have emitted. The selection starts as an empty list,
     * so the first item waits for the fetched pupils. After that, every change to the selection
     * rebuilds every row with fresh checked flags.
     */
    val pupils =
        combine(pupilsFlow, selectedPupilIdsFlow) { pupils, selectedIds ->
            pupils.map { pupil ->
                SelectableParticipant(
                    person = pupil,
                    checked = pupil.id in selectedIds,
                    enabled = true
                )
            }
        }.asLiveData()

    val organizationEmployeesType :LiveData<OrganizationEmployeesType> get() = organizationEmployeesTypeLiveData

    init {
        // Reload the check lists whenever the current inventory is a class
        viewModelScope.launch {
            // collectLatest cancels a reload that is still running when a newer inventory result
            // arrives. Results that fail, hold null, or are not of type CLASS are ignored.
            currentInventoryFlowUseCase(CurrentInventoryFlowUseCase.Params())
                .collectLatest { result ->
                    if (result is Result.Success && result.value != null &&
                        (result.value as CurrentInventory).type == CurrentInventory.Type.CLASS
                    ) {
                        getPupilsCheckLists(isInternetAvailable)
                    }
                }
        }
        // This first load runs whatever the inventory type is.
        onLoad(isInternetAvailable)
    }

    override fun onLoad(withSync: Boolean) {
        // The base implementation always gets false. withSync is passed only to the check-list use
        // case.
        super.onLoad(false)
        viewModelScope.launch {
            getPupilsCheckLists(withSync)
        }
    }

    /**
     * The progress flag wraps the suspending call. If the result is null, the previous lists stay
     * in place and a server-error dialog is shown instead.
     */
    private suspend fun getPupilsCheckLists(withSync: Boolean) {
        showProgressLiveData.value = true
        val result = getPupilsCheckListsUseCase(GetPupilsCheckListsUseCase.Params(withSync))
            .getValueOrNull()
        showProgressLiveData.value = false

        if (result != null) {
            pupilsListsLiveData.value = result

        } else {
            showErrorActionLiveData.value =
                DialogInfo(
                    R.string.server_error_message
                )
        }
    }

    override fun onRefresh() {
        // Without internet, the spinner is hidden and the no-internet action fires. The load still
        // runs, with withSync set to false.
        if (!isInternetAvailable) {
            showProgressLiveData.value = false
            showNoInternetConnectionActionLiveData.value = Any()
        }
        onLoad(isInternetAvailable)
    }

    fun onCreateCheckListClicked() {
        viewModelScope.launch {
            // The action carries null when the current-class flow's first value is null.
            createCheckListActionLiveData.value =
                currentSchoolClassUseCase.execute(CurrentSchoolClassUseCase.Params())
                    .flowOn(Dispatchers.IO).first()?.id
        }
    }

    fun onPupilsCheckListItemClick(pupilsLists: PupilsLists) {
        openPupilsCheckList(pupilsLists)
    }

    fun openClassSettings() {
        viewModelScope.launch {
            openClassSettingsActionLiveData.value =
                currentSchoolClassUseCase.execute(CurrentSchoolClassUseCase.Params())
                    .flowOn(Dispatchers.IO).first()?.id
        }
    }

    private fun openPupilsCheckList(pupilsLists: PupilsLists) {
        viewModelScope.launch {
            // If there is no current class, the class id falls back to an empty string, so the
            // action always fires.
            openPupilsCheckListActionLiveData.value =
                PupilsCheckListData(
                    currentSchoolClassUseCase.execute(CurrentSchoolClassUseCase.Params())
                        .flowOn(Dispatchers.IO).first()?.id ?: "",
                    pupilsLists
                )
        }
    }

    data class PupilsCheckListData(
        val classId: String,
        val pupilsLists: PupilsLists
    )

    fun loadPupils(pupilIds: ArrayList<String>?) {
        /**
         * A null argument clears the selection. The fetch and the organization-type lookup then
         * run as two independent coroutines.
         */
        selectedPupilIdsFlow.value = pupilIds ?: emptyList()

        viewModelScope.launch {
            getPupilsFromClassUseCase.invoke(GetPupilsFromClassUseCase.Params(isInternetAvailable))
                .getValueOrNull()?.let {
                    pupilsFlow.emit(it)
                }
        }
        viewModelScope.launch {
            organizationEmployeesTypeLiveData.value = currentSchoolClassUseCase.execute(
                params = CurrentSchoolClassUseCase.Params()
            )
                .flowOn(Dispatchers.IO)
                .first()?.organizationEmployeesType
        }
    }

    fun onPupilSelected(participant: SelectableParticipant) {
        val pupilId = participant.person.id
        // Toggles the pupil's membership. For example, with [a, b] selected, tapping b gives [a]
        // and tapping c gives [a, c]. Assigning a new list lets the StateFlow see a changed value.
        val newSelectedIds = selectedPupilIdsFlow.value.toMutableList()
        if (pupilId in newSelectedIds) {
            newSelectedIds.remove(pupilId)
        } else {
            newSelectedIds.add(pupilId)
        }
        this.selectedPupilIdsFlow.value = newSelectedIds.toList()
    }

    fun onSavePupilsClicked() {
        val selectedList = selectedPupilIdsFlow.value
        // An empty selection publishes nothing, so the save action only ever carries at least one
        // id.
        if (selectedList.isNotEmpty()) {
            savePupilsActionLivedata.value = selectedList
        }
    }

    fun onAllPupilsClicked() {
        // Acts as a select-all toggle over the currently shown rows. With rows [a, b, c], a
        // selection of [a, b, c] clears to empty, while [a] becomes [a, b, c]. If pupils has no
        // value yet, the id list is empty, containsAll returns true, and the selection is cleared.
        val pupilList = pupils.value?.map { it.person.id } ?: emptyList()
        selectedPupilIdsFlow.value = if (selectedPupilIdsFlow.value.containsAll(pupilList)) {
            emptyList()
        } else {
            pupilList
        }
    }

    fun onBackPressed() {
        popActionLiveData.value = false
    }
}
