/*
 * Drives the timetable screen: on creation it loads the user role and the list of timetable types,
 * and onLoad fetches the class and teacher lists and syncs lesson times and teacher absences in
 * parallel before loadTimetable reads the stored current timetable and its lesson items. Private
 * MutableLiveData fields hold the loaded state, and public LiveData values are derived from them
 * by combining the lists with the current timetable, which adds selection flags, search filtering
 * and the empty state. Navigation between the timetable, type chooser, item chooser and changes
 * screens is kept as currentScreen pairs, and onBackPressed uses the current screen and the user
 * role to choose which fragment to remove and where to return. Choosing an item saves it and
 * reloads, and each load cancels the one still running.
 */
package com.eldatro.schoolfox.presentation.screen.timetable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.CombinedLiveData
import com.eldatro.schoolfox.data.model.timetable.CurrentTimetable
import com.eldatro.schoolfox.data.model.timetable.TimetableAbsenceDate
import com.eldatro.schoolfox.data.model.timetable.TimetableChangesItems
import com.eldatro.schoolfox.domain.hint.GetIsHintShownUseCase
import com.eldatro.schoolfox.domain.hint.SetIsHintShownUseCase
import com.eldatro.schoolfox.domain.inventory.GetUserRoleUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.model.valueOrNull
import com.eldatro.schoolfox.domain.timetable.GetChooseTimetableClassItemsUseCase
import com.eldatro.schoolfox.domain.timetable.GetChooseTimetableTeacherItemsUseCase
import com.eldatro.schoolfox.domain.timetable.GetCurrentTimeTableUseCase
import com.eldatro.schoolfox.domain.timetable.GetTimetableItemsUseCase
import com.eldatro.schoolfox.domain.timetable.GetTimetableTypesUseCase
import com.eldatro.schoolfox.domain.timetable.SetCurrentTimetableUseCase
import com.eldatro.schoolfox.domain.timetable.SyncLessonTimesUseCase
import com.eldatro.schoolfox.domain.timetable.SyncTeacherAbsencesUseCase
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo
import com.eldatro.schoolfox.presentation.model.timetable.ChooseTimetablesItem
import com.eldatro.schoolfox.presentation.model.timetable.TimetableItem
import com.eldatro.schoolfox.presentation.model.timetable.toTimetableAbsenceDateInfo
import com.eldatro.schoolfox.settings.Hint
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class TimetableViewModel(
    private val schoolId: String,
    private val isFoxAdmin: Boolean,
    private val getCurrentTimeTableUseCase: GetCurrentTimeTableUseCase,
    private val getTeachersUseCase: GetChooseTimetableTeacherItemsUseCase,
    private val getClassesUseCase: GetChooseTimetableClassItemsUseCase,
    private val getTimetableItemsUseCase: GetTimetableItemsUseCase,
    private val setCurrentTimetableUseCase: SetCurrentTimetableUseCase,
    private val setIsHintShownUseCase: SetIsHintShownUseCase,
    private val getTimetableTypesUseCase: GetTimetableTypesUseCase,
    private val getUserRoleUseCase: GetUserRoleUseCase,
    private val syncLessonTimesUseCase: SyncLessonTimesUseCase,
    private val syncTeacherAbsencesUseCase: SyncTeacherAbsencesUseCase,
    private val getIsHintShownUseCase: GetIsHintShownUseCase
) : BaseViewModel() {

    /**
     * Holds the running loadTimetable coroutine so a newer load can cancel the older one; without
     * this, two loads could finish out of order and leave stale items on screen.
     */
    private var loadTimetableJob: Job? = null
    /**
     * Stays PARENT until the role lookup in init succeeds, and stays PARENT if it fails; this
     * value also decides whether the type chooser is shown or skipped in navigation.
     */
    private var userRole: ChooseTimetablesItem.RoleType =
        ChooseTimetablesItem.RoleType.PARENT

    private val timetableItemsLiveData = MutableLiveData<List<TimetableItem>>()
    private val chooseTimetableClassesLiveData = MutableLiveData<List<ChooseTimetablesItem.Item>>()
    private val chooseTimetableTeachersLiveData = MutableLiveData<List<ChooseTimetablesItem.Item>>()

    /**
     * The Boolean is false when moving forward and true when onBackPressed returns to a screen.
     */
    private val currentScreenLiveData = MutableLiveData<Pair<Screen, Boolean>>(Screen.TIMETABLE to false)
    private val searchQueryLiveData = MutableLiveData<String>()

    /**
     * Set only at the end of loadTimetable, even when the items failed, so selection flags and the
     * empty state follow the timetable that was actually loaded.
     */
    private val currentTimetableLiveData = MutableLiveData<CurrentTimetable>()
    val currentTimetableType: LiveData<CurrentTimetable.Type>
        get() = currentTimetableTypeLiveData

    /**
     * Starts at CLASSES so the chooser lists classes until the user picks another type.
     */
    private val currentTimetableTypeLiveData = MutableLiveData<CurrentTimetable.Type>(
        CurrentTimetable.Type.CLASSES
    )
    private val currentRoleTypeLiveData = MutableLiveData<ChooseTimetablesItem.RoleType>()

    private val timetableTypesLiveData = MutableLiveData<List<ChooseTimetablesItem>>()

    private val showSettingsActionLiveData = ActionLiveData<Any>()
    private val upcomingTimetableChangesLiveData = MutableLiveData<List<TimetableChangesItems>>()
    private val timetableWithChangesLiveData =
        MutableLiveData<List<TimetableAbsenceDate>>()
    private val hintIsShownLiveData = ActionLiveData<Boolean>()
    private val showSearchBarLiveData = ActionLiveData<Boolean>()

    /**
     * Any type other than CLASSES, for example MY, makes the chooser list teachers.
     */
    private val chooseTimetableItemsLiveData = currentTimetableType.switchMap { type ->
        if (type == CurrentTimetable.Type.CLASSES) {
            chooseTimetableClassesLiveData
        } else {
            chooseTimetableTeachersLiveData
        }
    }

    private val removeFragmentActionLiveData = ActionLiveData<Screen>()

    // The combine lambdas receive the source values in the order the sources are passed.
    val timetableTypes: LiveData<List<ChooseTimetablesItem>> = CombinedLiveData(
        arrayOf(timetableTypesLiveData, currentTimetableLiveData)
    ) { data: List<Any?> ->
        val types = data[0] as List<ChooseTimetablesItem>
        val timetable = data[1] as CurrentTimetable
        // Only Item entries get a selection flag, set when their id matches the current
        // timetable's itemId; all other entries pass through unchanged.
        types.map {
            if (it is ChooseTimetablesItem.Item) it.copy(isSelected = it.id == timetable.itemId)
            else it
        }
    }

    val chooseTimetableItems: LiveData<List<ChooseTimetablesItem>> = CombinedLiveData(
        arrayOf(chooseTimetableItemsLiveData, currentTimetableLiveData, searchQueryLiveData)
    ) { data: List<Any?> ->
        val items = data[0] as List<ChooseTimetablesItem.Item>
        val timetable = data[1] as CurrentTimetable
        // The selection is applied before filtering, so a selected item that matches the query
        // keeps its flag.
        val selectedItems = items.map {
            it.copy(isSelected = it.id == timetable.itemId)
        }
        val query = data[2] as String
        // A whitespace-only query counts as blank and shows everything; otherwise the query is
        // trimmed, so " math " matches "Mathematics" regardless of case.
        if (query.isBlank()) selectedItems
        else selectedItems.filter { it.name.contains(query.trim(), ignoreCase = true) }
    }

    /**
     * Tells the UI which empty message to show; Empty carries whether the admin variant applies.
     */
    sealed class EmptyState {
        object NotEmpty : EmptyState()

        object EmptyMyTimetable : EmptyState()

        object EmptyTeacher : EmptyState()

        data class Empty(val forAdmin: Boolean) : EmptyState()
    }

    val emptyState: LiveData<EmptyState> = CombinedLiveData(
        arrayOf(chooseTimetableClassesLiveData,
        timetableItemsLiveData,
        currentTimetableLiveData)
    ) { data: List<Any?> ->
        val tmpClasses = data[0] as List<ChooseTimetablesItem.Item>
        val tile = data[1] as List<TimetableItem>
        val type = data[2] as CurrentTimetable
        // An empty class list takes priority over the timetable type, so even a MY timetable that
        // has lessons reports Empty.
        if (tmpClasses.isEmpty()) {
            EmptyState.Empty(isFoxAdmin)
        } else {
            when (type.timetableType) {
                CurrentTimetable.Type.TEACHERS -> {
                    // Only Details entries count as content; a teacher list that holds no Details
                    // entries gives EmptyTeacher.
                    if (tile.any { it is TimetableItem.Details }) EmptyState.NotEmpty else EmptyState.EmptyTeacher
                }
                CurrentTimetable.Type.MY -> {
                    if (tile.any { it is TimetableItem.Details }) EmptyState.NotEmpty else EmptyState.EmptyMyTimetable
                }
                CurrentTimetable.Type.CLASSES -> {
                    // Once classes exist, a class timetable always counts as non-empty, even when
                    // its item list is empty.
                    EmptyState.NotEmpty
                }
                else -> {
                    EmptyState.Empty(isFoxAdmin)
                }
            }
        }
    }

    /**
     * Only the Empty case disables the chooser; EmptyTeacher and EmptyMyTimetable still let the
     * user switch timetables.
     */
    val isChooseTimetableEnabled: LiveData<Boolean> = emptyState.map { it !is EmptyState.Empty }

    val timetableItems: LiveData<List<TimetableItem>>
        get() = timetableItemsLiveData

    val removeFragmentAction: LiveData<Screen>
        get() = removeFragmentActionLiveData

    val currentScreen: LiveData<Pair<Screen, Boolean>>
        get() = currentScreenLiveData

    val currentRoleType: LiveData<ChooseTimetablesItem.RoleType>
        get() = currentRoleTypeLiveData

    val showSettingsAction: LiveData<Any>
        get() = showSettingsActionLiveData

    val currentTimetable: LiveData<CurrentTimetable>
        get() = currentTimetableLiveData

    val timetableWithChanges: LiveData<List<TimetableAbsenceDate>>
        get() = timetableWithChangesLiveData

    val showSearchBar: LiveData<Boolean>
        get() = showSearchBarLiveData

    val hintIsShown: LiveData<Boolean>
        get() = hintIsShownLiveData

    /**
     * Refresh stays disabled while progress is shown.
     */
    val isRefreshButtonEnabled: LiveData<Boolean> = showProgress.map { !it }

    init {
        // When offline, the notice is shown but loading still continues, using local data without
        // a sync.
        if (!isInternetAvailable) showNoInternetConnectionActionLiveData.value = Any()
        // The types are fetched after the role, in the same coroutine, so they are requested with
        // the resolved role; this coroutine runs alongside the onLoad call below.
        viewModelScope.launch {
            getUserRoleUseCase(GetUserRoleUseCase.Params(schoolId)).valueOrNull
                ?.also { role ->
                    userRole = role
                    currentRoleTypeLiveData.value = role
                }
            getTimetableTypesUseCase(GetTimetableTypesUseCase.Params(userRole)).valueOrNull
                ?.also { roles ->
                    timetableTypesLiveData.value = roles
                }
        }

        // Syncing happens only when a connection is available.
        onLoad(isInternetAvailable)
    }

    private fun showHintIfNeeded() {
        viewModelScope.launch {
            // Reads only the first value the hint flag emits.
            val result = getIsHintShownUseCase(GetIsHintShownUseCase.Params(Hint.CHOOSE_TIMETABLE)).first()
            if (result is Result.Success && !result.value) {
                // Inside this branch result.value is false, so the flag is true unless the empty
                // state is Empty at this moment; a still-null emptyState counts as not Empty.
                hintIsShownLiveData.value = !(result.value || emptyState.value is EmptyState.Empty)
            }
        }
    }

    /**
     * withCleanUp is passed straight through to the items use case.
     */
    private fun loadTimetable(withSync: Boolean, withCleanUp: Boolean = false) {
        // Progress is switched on before the old job is cancelled, and a cancelled job never turns
        // it off, so the indicator stays on until the newest job finishes.
        showProgressLiveData.value = true
        loadTimetableJob?.cancel()
        loadTimetableJob = viewModelScope.launch {
            val timetable = getCurrentTimeTableUseCase(GetCurrentTimeTableUseCase.Params(schoolId)).valueOrNull
            // When no current timetable is stored, currentTimetable is left unchanged and the hint
            // check is skipped.
            if (timetable == null) {
                showErrorActionLiveData.value = DialogInfo(R.string.server_error_message)
                timetableItemsLiveData.value = emptyList()
                showProgressLiveData.value = false
                return@launch
            }
            // The result pair holds the lesson items first and the upcoming changes second;
            // showUpcomingChanges reads the changes later.
            getTimetableItemsUseCase(
                GetTimetableItemsUseCase.Params(
                schoolId,
                timetable.itemId,
                timetable.timetableType,
                withSync,
                withCleanUp
            )).valueOrNull?.also { data ->
                timetableItemsLiveData.value = data.first
                upcomingTimetableChangesLiveData.value = data.second
            } ?: run {
                // On failure the upcoming changes keep their previous value while the items are
                // cleared.
                showErrorActionLiveData.value = DialogInfo(R.string.server_error_message)
                timetableItemsLiveData.value = emptyList()
            }
            // Published after the items, so the combined values see the new items together with
            // their timetable.
            currentTimetableLiveData.value = timetable
            showProgressLiveData.value = false
            showHintIfNeeded()
        }
    }

    /**
     * Starts four coroutines at once and awaits all of them before loading the timetable, so the
     * lists and syncs finish first; a failed class or teacher fetch becomes an empty list, and the
     * sync results are ignored.
     */
    override fun onLoad(withSync: Boolean) {
        viewModelScope.launch {
            showProgressLiveData.value = true
            val classesAsync = async {
                getClassesUseCase(GetChooseTimetableClassItemsUseCase.Params(schoolId, withSync)).valueOrNull
                    ?: emptyList()
            }
            val teachersAsync = async {
                getTeachersUseCase(GetChooseTimetableTeacherItemsUseCase.Params(schoolId, withSync)).valueOrNull
                    ?: emptyList()
            }
            val lessonTimesAsync = async { syncLessonTimesUseCase(SyncLessonTimesUseCase.Params(schoolId)) }
            val teacherAbsencesAsync = async { syncTeacherAbsencesUseCase(SyncTeacherAbsencesUseCase.Params(schoolId)) }

            // An empty class list here makes emptyState report Empty.
            chooseTimetableClassesLiveData.value = classesAsync.await()
            chooseTimetableTeachersLiveData.value = teachersAsync.await()
            lessonTimesAsync.await()
            teacherAbsencesAsync.await()

            // This reload always passes withCleanUp = true, unlike the reload after choosing an
            // item.
            loadTimetable(withSync, withCleanUp = true)
        }
    }

    /**
     * An Item is saved first, and only in the save callback does the screen return to the
     * timetable and reload; a Type only switches the chooser list and opens the item chooser.
     */
    fun chooseTimeTable(item: ChooseTimetablesItem) {
        when (item) {
            is ChooseTimetablesItem.Item -> {
                val params = SetCurrentTimetableUseCase.Params(item.id, schoolId, item.timetableType, item.name)
                setCurrentTimetableUseCase(viewModelScope, params) {
                    currentScreenLiveData.value = Screen.TIMETABLE to false
                    loadTimetable(isInternetAvailable)
                }
            }
            is ChooseTimetablesItem.Type -> {
                currentTimetableTypeLiveData.value = item.type
                currentScreenLiveData.value = Screen.CHOOSE_TIMETABLE to false
            }
        }
        // Cleared right away in both branches, before any save has finished.
        searchQueryLiveData.value = ""
    }

    fun onSearchQueryChanged(query: String) {
        searchQueryLiveData.value = query
    }

    fun openChooseTimetableScreen() {
        searchQueryLiveData.value = ""
        // Parents go straight to the item chooser and never see the type chooser.
        if (userRole == ChooseTimetablesItem.RoleType.PARENT) {
            currentScreenLiveData.value = Screen.CHOOSE_TIMETABLE to false
        } else {
            currentScreenLiveData.value = Screen.CHOOSE_TIMETABLE_TYPE to false
        }
    }

    fun onBackPressed() {
        // Each non-root screen asks for its fragment to be removed and marks the return with true;
        // a null screen does nothing.
        when (currentScreenLiveData.value?.first) {
            Screen.CHOOSE_TIMETABLE_TYPE -> {
                removeFragmentActionLiveData.value = Screen.CHOOSE_TIMETABLE_TYPE
                currentScreenLiveData.value = Screen.TIMETABLE to true
            }

            Screen.CHOOSE_TIMETABLE -> {
                removeFragmentActionLiveData.value = Screen.CHOOSE_TIMETABLE
                // Parents return to the timetable because they never went through the type
                // chooser; other roles go back to it.
                if (userRole == ChooseTimetablesItem.RoleType.PARENT) {
                    currentScreenLiveData.value = Screen.TIMETABLE to true
                } else {
                    currentScreenLiveData.value = Screen.CHOOSE_TIMETABLE_TYPE to true
                }
            }

            Screen.TIMETABLE_CHANGES -> {
                removeFragmentActionLiveData.value = Screen.TIMETABLE_CHANGES
                currentScreenLiveData.value = Screen.TIMETABLE to true
            }

            Screen.TIMETABLE -> {

                // On the root screen only the pop action is signalled, with false, and
                // currentScreen is left as it is.
                popActionLiveData.value = false

            }
            else -> Unit
        }
    }

    fun onRefresh() {
        // Offline, progress is switched off explicitly, because no load will run to clear it.
        if (!isInternetAvailable) {
            showNoInternetConnectionActionLiveData.value = Any()
            showProgressLiveData.value = false
            return
        }
        // At this point a connection is available, so this load always syncs.
        onLoad(isInternetAvailable)
    }

    fun setHintShown() {
        // The hint is saved without waiting for the result.
        setIsHintShownUseCase(viewModelScope, SetIsHintShownUseCase.Params(Hint.CHOOSE_TIMETABLE))
    }

    fun showSettingsScreen() {
        showSettingsActionLiveData.value = Any()
    }

    fun showUpcomingChanges(item: TimetableItem.Details) {
        // Builds the tapped lesson's info entry, then a header and its entries for this week and
        // for the upcoming week; a week with no entries gets no header. For example, 2 current and
        // 0 upcoming entries give 4 rows: info, header, 2 details.
        val timetableItems = mutableListOf<TimetableAbsenceDate>().apply {
            add(item.toTimetableAbsenceDateInfo())

            // Changes are matched to the lesson by timetableId; when no entry matches or nothing
            // is loaded, the week is empty.
            val currentWeek: List<TimetableAbsenceDate.Details> =
                upcomingTimetableChangesLiveData.value?.firstOrNull { it.timetableId == item.id }?.currentAbsenceDates
                    .orEmpty()
            val nextWeek: List<TimetableAbsenceDate.Details> =
                upcomingTimetableChangesLiveData.value?.firstOrNull { it.timetableId == item.id }?.upcomingAbsenceDates
                    .orEmpty()
            if (currentWeek.isNotEmpty()) {
                add(
                    TimetableAbsenceDate.Header(
                        id = item.id,
                        week = context.getString(R.string.timetable_this_week)
                    )
                )
                // Every current-week entry is added, as with the upcoming week.
                addAll(currentWeek)
            }
            if (nextWeek.isNotEmpty()) {
                add(
                    TimetableAbsenceDate.Header(
                        id = item.id,
                        week = context.getString(R.string.timetable_upcoming_week)
                    )
                )
                addAll(nextWeek)
            }
        }
        // Set before the screen switch, so the changes screen already finds its list.
        timetableWithChangesLiveData.value = timetableItems
        currentScreenLiveData.value = Screen.TIMETABLE_CHANGES to false
    }

    fun onSearchIconClick() {
        // Only opens the search bar; the query itself arrives through onSearchQueryChanged.
        showSearchBarLiveData.value = true
    }

    /**
     * The screens that currentScreen and removeFragmentAction move between; TIMETABLE is the root
     * that onBackPressed returns to.
     */
    enum class Screen {
        TIMETABLE,
        CHOOSE_TIMETABLE,
        CHOOSE_TIMETABLE_TYPE,
        TIMETABLE_CHANGES
    }
}
