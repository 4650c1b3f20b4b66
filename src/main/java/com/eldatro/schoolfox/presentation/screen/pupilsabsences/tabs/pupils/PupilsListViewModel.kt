/*
 * Builds a class's pupil list by loading pupils and the teacher-to-class record, then deriving a
 * sorted, search-filtered list and a placeholder flag from several combined live sources. Loading
 * runs at init, on refresh and whenever the current inventory flow emits a non-null success.
 * Clicks and settings requests are published as one-shot actions, routed by whether the user is a
 * parent. The class id stored during loading is what openClassSettings later sends.
 */
package com.eldatro.schoolfox.presentation.screen.pupilsabsences.tabs.pupils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.eldatro.schoolfox.common.extension.CombinedLiveData
import com.eldatro.schoolfox.data.entities.Pupils
import com.eldatro.schoolfox.data.entities.TeacherToClasses
import com.eldatro.schoolfox.domain.inventory.CurrentInventoryFlowUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.pupil.GetPupilsFromClassUseCase
import com.eldatro.schoolfox.domain.schoolclass.GetCurrentTeacherToClassUseCase
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseSchoolClassViewModel
import com.eldatro.schoolfox.presentation.model.pupils.PupilListItem
import com.eldatro.schoolfox.presentation.model.pupils.SortingOrder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PupilsListViewModel(
    private val getPupilsFromClassUseCase: GetPupilsFromClassUseCase,
    private val getCurrentTeacherToClassUseCase: GetCurrentTeacherToClassUseCase,
    private val currentInventoryFlowUseCase: CurrentInventoryFlowUseCase,
) :
    BaseSchoolClassViewModel() {

    private val pupilListLiveData = MutableLiveData<List<Pupils>>()
    private val sortingOrderLiveData = MutableLiveData<SortingOrder>()
    private val searchQueryLiveData = MutableLiveData("")
    private val openPupilProfileActionLiveData = ActionLiveData<PupilInfoForNewScreen>()
    private val openMainScreenActionLiveData = ActionLiveData<PupilInfoForNewScreen>()
    private val classIdLiveData = MutableLiveData<String>()
    private val openClassSettingsActionLiveData = ActionLiveData<String>()

    /**
     * Recomputed from the parent flag, loaded pupils, sort order and query. The sort comes before
     * the filter, so matches keep their order: the query "ann" keeps "Anna Berg" and "Joanne Ames"
     * in surname order. The sort uses only the first or last name, while the search checks
     * fullName.
     */
    val pupils: LiveData<List<PupilListItem>> = CombinedLiveData(
        arrayOf(isParent,
        pupilListLiveData,
        sortingOrderLiveData,
        searchQueryLiveData)
    ) { data ->
        val isParent = data[0] as Boolean
        val pupils = data[1] as List<Pupils>
        val sortingOrder = data[2] as SortingOrder
        val searchQuery = data[3] as String
        pupils
            .map { PupilListItem(it, isParent) }
            .sortedBy { pupil ->
                if (sortingOrder == SortingOrder.PUPIL_FIRST_NAME) pupil.pupil.firstName
                else pupil.pupil.lastName
            }
            .filter { pupil -> pupil.pupil.fullName.contains(searchQuery, ignoreCase = true) }
    }


    /**
     * True only when the combined list is empty and the query is empty, so a search with no
     * matches does not show the placeholder. An empty query matches every name, so an empty list
     * then means no pupils were loaded.
     */
    val showPlaceholder: LiveData<Boolean> = CombinedLiveData(arrayOf(pupils, searchQueryLiveData)) { data ->
        val pupils = data[0] as List<Pupils>
        val searchQuery = data[1] as String
        pupils.isEmpty() && searchQuery.isEmpty()
    }

    val openClassSettingsAction: LiveData<String>
        get() = openClassSettingsActionLiveData
    val openPupilProfileAction: LiveData<PupilInfoForNewScreen>
        get() = openPupilProfileActionLiveData
    val openMainScreenAction: LiveData<PupilInfoForNewScreen>
        get() = openMainScreenActionLiveData

    init {
        viewModelScope.launch {
            // collectLatest cancels a load still in progress when a newer inventory value arrives.
            currentInventoryFlowUseCase(CurrentInventoryFlowUseCase.Params()).collectLatest {
                if (it is Result.Success && it.value != null) {
                    getPupilsList()
                }
            }
        }
        // This launches its own load, separate from the flow collector, so two loads can overlap.
        onRefresh()
    }

    override fun onRefresh() {
        super.onRefresh()
        viewModelScope.launch {
            getPupilsList()
        }
    }

    private suspend fun getPupilsList() {
        showProgressLiveData.value = true
        // Read once so that both use cases either sync or skip syncing together.
        val isNetworkAvailable = isInternetAvailable
        val pupilsResult = getPupilsFromClassUseCase(
            GetPupilsFromClassUseCase.Params(withSync = isNetworkAvailable)
        )
        val teacherToClassResult = getCurrentTeacherToClassUseCase(
            GetCurrentTeacherToClassUseCase.Params(withSync = isNetworkAvailable)
        )
        // A failed result, or one that is not Success.Value, replaces the list with an empty one.
        pupilListLiveData.value = (pupilsResult as? Result.Success.Value)?.value as List<Pupils>? ?: emptyList()
        val teacherToClass = (teacherToClassResult as? Result.Success.Value)?.value as TeacherToClasses?
        classIdLiveData.value = teacherToClass?.classId
        // First-name order is chosen only when pupilSortOrder contains the PUPIL_FIRST_NAME value;
        // a missing record or setting falls back to last name.
        sortingOrderLiveData.value =
            if (teacherToClass?.pupilSortOrder != null && teacherToClass.pupilSortOrder.contains(
                    SortingOrder.PUPIL_FIRST_NAME.value
                )
            ) SortingOrder.PUPIL_FIRST_NAME else SortingOrder.PUPIL_LAST_NAME
        showProgressLiveData.value = false
    }

    fun onPupilClicked(pupilListItem: PupilListItem) {
        val pupilInfoForNewScreen = PupilInfoForNewScreen(
            pupilId = pupilListItem.pupil.id,
            pupilName = pupilListItem.pupil.fullName,
            classId = pupilListItem.pupil.classId
        )
        // A null parent flag is treated as not a parent, which opens the pupil profile.
        if (isParent.value ?: false) {
            openMainScreenActionLiveData.value = pupilInfoForNewScreen
        } else {
            openPupilProfileActionLiveData.value = pupilInfoForNewScreen
        }
    }

    fun onSearchQueryChanged(query: String) {
        searchQueryLiveData.value = query
    }

    fun openClassSettings() {
        // Sends an empty string before any load has finished or when no class record was found.
        openClassSettingsActionLiveData.value = classIdLiveData.value ?: ""
    }

    data class PupilInfoForNewScreen(
        val pupilId: String,
        val pupilName: String,
        val classId: String
    )
}
