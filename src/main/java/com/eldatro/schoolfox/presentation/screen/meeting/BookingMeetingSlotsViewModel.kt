/*
 * Drives the screen where a parent books one slot of a parent-teacher meeting. onLoad fetches the
 * meeting's slots and the current user's pupil id. It records which slot that pupil already holds,
 * then publishes the slot list. The slots are grouped by calendar day, and only one day is shown
 * at a time, chosen by an index that the previous and next buttons move. Each slot becomes an item
 * whose enabled and checked flags are worked out from the pupil id and the pending selection.
 * onCheckChanged changes only the local selection. onSaveClicked sends a book or cancel request,
 * and handleError turns failures into dialogs and sometimes reloads.
 */
package com.eldatro.schoolfox.presentation.screen.meeting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.CombinedLiveData
import com.eldatro.schoolfox.common.extension.toDDMMYYYY
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetingSlots
import com.eldatro.schoolfox.domain.common.GetCurrentUserInfoUseCase
import com.eldatro.schoolfox.domain.meeting.BookMeetingSlotUseCase
import com.eldatro.schoolfox.domain.meeting.GetMeetingSlotsByMeetingIdUseCase
import com.eldatro.schoolfox.domain.meeting.GetMeetingUseCase
import com.eldatro.schoolfox.domain.model.MobileServiceCodes
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo
import com.eldatro.schoolfox.presentation.model.meeting.MeetingSlotItem

import kotlinx.coroutines.launch

/**
 * meetingId is used by both lookups: the teacher name and the slot list.
 */
class BookingMeetingSlotsViewModel(
    private val meetingId: String,
    getMeetingUseCase: GetMeetingUseCase,
    private val getMeetingSlotsByMeetingIdUseCase: GetMeetingSlotsByMeetingIdUseCase,
    private val bookMeetingSlotUseCase: BookMeetingSlotUseCase,
    private val getCurrentUserInfoUseCase: GetCurrentUserInfoUseCase
) : BaseViewModel() {

    /**
     * The liveData builder runs this block once an observer becomes active. A failure or a null
     * meeting gives an empty name instead of no value.
     */
    private val teacherNameLiveData = liveData {
        val result = getMeetingUseCase.invoke(GetMeetingUseCase.Params(meetingId))
        val teacherFullName = when (result) {
            is Result.Success.Value -> result.value?.teacherFullName
            else -> null
        } ?: ""
        emit(teacherFullName)
    }
    private val parentTeacherMeetingSlotsLiveData =
        MutableLiveData<List<ParentTeacherMeetingSlots>>()
    /**
     * Index into the key set of the grouped map, where 0 is the first day. onLoad never resets it,
     * so after a reload the screen keeps the same position even if the day list has changed.
     */
    private val selectedDateIndex = MutableLiveData(0)
    /**
     * Pending selection. An empty string means nothing is selected.
     */
    private val currentBookedSlotIdLiveData = MutableLiveData<String>()
    private val pupilIdLiveData = MutableLiveData<String>()
    /**
     * The slot this pupil held when the slots were loaded. It is compared with the pending
     * selection to decide whether saving would change anything.
     */
    private val previousBookedSlotIdLiveData = MutableLiveData<String>()
    private val showAllSlotsFilterLiveData = MutableLiveData(false)
    private val backToMainScreenActionLiveData = ActionLiveData<Any>()

    /**
     * groupBy keeps the order in which each day first appears, so days follow the order of the
     * loaded list. For example, 10:00 and 11:00 on one day plus 09:00 the next day give two keys
     * holding two slots and one slot.
     */
    private val groupedMeetingSlotsLiveData =
        parentTeacherMeetingSlotsLiveData.map { slots ->
            slots.groupBy { it.start.toDDMMYYYY() }
        }

    private val datesLiveData = groupedMeetingSlotsLiveData.map { it.keys }

    /**
     * An index past the end, such as 0 on an empty set, yields an empty string. isDateEmpty and
     * showPlaceholder react to that.
     */
    val selectedDate: LiveData<String> = CombinedLiveData(arrayOf(datesLiveData, selectedDateIndex)) {
        (it[0] as Set<String>).elementAtOrElse(it[1] as Int) { "" }
    }

    val meetingSlots: LiveData<List<MeetingSlotItem>> = CombinedLiveData(
        arrayOf(showAllSlotsFilterLiveData,
        pupilIdLiveData,
        currentBookedSlotIdLiveData,
        selectedDate,
        groupedMeetingSlotsLiveData)
    ) {
        val showAllSlotsFilter = it[0] as Boolean
        val pupilId = it[1] as String
        val currentBookedSlotId = it[2] as String
        val selectedDate = it[3] as String
        val groupedMeetingSlots = it[4] as Map<String, List<ParentTeacherMeetingSlots>>

        // A slot booked by another pupil is disabled and forced to checked, so it shows as taken.
        // This pupil's own booking and free slots stay enabled and are checked only when they
        // match the pending selection. Unless show-all is on, disabled slots are dropped, so a day
        // that is fully taken by others shows the placeholder.
        groupedMeetingSlots[selectedDate].orEmpty()
            .map {
                val enabled = !it.isBooked || it.pupilId == pupilId
                val checked = it.id == currentBookedSlotId || !enabled
                MeetingSlotItem(
                    id = it.id,
                    startDate = it.start,
                    endDate = it.end,
                    enabled = enabled,
                    checked = checked
                )
            }
            .filter { showAllSlotsFilter || it.enabled }
    }
    val showPlaceholder: LiveData<Boolean> = meetingSlots.map { it.isEmpty() }

    val isPreviousDateButtonEnabled: LiveData<Boolean> = CombinedLiveData(arrayOf(datesLiveData, selectedDateIndex)) {
        val datesCount = (it[0] as Set<String>).size
        val selectedDateIndex = it[1] as Int
        // With 3 days, index 0 gives false and index 1 or 2 gives true.
        datesCount > 1 && selectedDateIndex != 0
    }
    val isNextDateButtonEnabled: LiveData<Boolean> = CombinedLiveData(arrayOf(datesLiveData, selectedDateIndex)) {
        val datesCount = (it[0] as Set<String>).size
        val selectedDateIndex = it[1] as Int
        // With 3 days, index 2 gives 2 < 2, which is false, so the last day disables the button.
        datesCount > 1 && selectedDateIndex < datesCount - 1
    }
    val isNextAndPreviousButtonsVisible: LiveData<Boolean> = datesLiveData.map { it.size > 1 }
    /**
     * Selecting a new slot enables saving. Toggling back to the loaded booking disables it again.
     */
    val isSaveButtonEnabled: LiveData<Boolean> = CombinedLiveData(
        arrayOf(currentBookedSlotIdLiveData,
        previousBookedSlotIdLiveData)
    ) { (it[0] as String) != (it[1] as String) }
    val isDateEmpty: LiveData<Boolean> = selectedDate.map { it.isBlank() }

    init {
        onLoad()
    }

    fun getBackToMainScreenAction(): LiveData<Any> = backToMainScreenActionLiveData
    fun getTeacherName(): LiveData<String> = teacherNameLiveData
    fun getShowAllSlotsFilter(): LiveData<Boolean> = showAllSlotsFilterLiveData

    /**
     * When offline, it shows a dialog and loads nothing. Otherwise it fetches with sync, resolves
     * the pupil id, and finds that pupil's booking. It sets pupil id, previous and current
     * selection, and then the slot list. Only the success branch hides progress here. A failure
     * hides it inside handleError.
     */
    override fun onLoad(withSync: Boolean) {
        super.onLoad(withSync)
        if (!isInternetAvailable) {
            showErrorActionLiveData.value =
                DialogInfo(R.string.no_internet_connection)
            return
        }
        viewModelScope.launch {
            showProgressLiveData.value = true
            val result = getMeetingSlotsByMeetingIdUseCase(
                GetMeetingSlotsByMeetingIdUseCase.Params(
                    meetingId,
                    withSync = true
                )
            )
            when (result) {
                is Result.Success.Value -> {
                    val userInfoResult = getCurrentUserInfoUseCase.invoke(Any())
                    val pupilId = when (userInfoResult) {
                        is Result.Success.Value -> userInfoResult.value?.pupilId
                        else -> null
                    } ?: ""
                    val slots = result.value
                    // This is the first slot booked by this pupil. If there is none, it is an
                    // empty string, which means the pupil starts with no booking.
                    val slotId = slots.firstOrNull { it.isBooked && it.pupilId == pupilId }?.id ?: ""
                    pupilIdLiveData.value = pupilId
                    previousBookedSlotIdLiveData.value = slotId
                    currentBookedSlotIdLiveData.value = slotId
                    parentTeacherMeetingSlotsLiveData.value = slots
                    showProgressLiveData.value = false
                }
                is Result.Failure<*> -> handleError(result)
                else -> Unit
            }
        }
    }

    /**
     * Clicking the selected slot clears the selection, and clicking another slot replaces it. With
     * "a" selected, clicking "a" gives an empty string and clicking "b" gives "b".
     */
    fun onCheckChanged(slotId: String) {
        val currentCheckedSlotId = currentBookedSlotIdLiveData.value ?: ""
        currentBookedSlotIdLiveData.value = if (currentCheckedSlotId == slotId) "" else slotId
    }

    fun onSaveClicked() {
        if (!isInternetAvailable) {
            showNoInternetConnectionActionLiveData.value = Any()
            return
        }
        viewModelScope.launch {
            val currentBookedSlotId = currentBookedSlotIdLiveData.value ?: ""
            val previousBookedSlotId = previousBookedSlotIdLiveData.value ?: ""
            // An empty selection cancels the previously booked slot
            val slotId = if (currentBookedSlotId.isNotEmpty()) {
                currentBookedSlotId
            } else {
                previousBookedSlotId
            }
            // With previous "a" and current empty, the request is ("a", false), a cancellation.
            // With current "b", it is ("b", true).
            val isBook = currentBookedSlotId.isNotEmpty()
            showProgressLiveData.value = true
            // Only an empty success leaves the screen. Any other success value stays on it.
            when (val result = bookMeetingSlotUseCase.invoke(BookMeetingSlotUseCase.Params(slotId, isBook))) {
                is Result.Success.Empty -> backToMainScreenActionLiveData.value = Any()
                is Result.Failure<*> -> handleError(result)
                else -> Unit
            }
            // Progress is cleared after every outcome, even though handleError has already cleared
            // it on failure.
            showProgressLiveData.value = false
        }
    }


    fun onNextDateClicked() {
        val currentDateIndex = selectedDateIndex.value ?: 0
        // Before the slots load, the count defaults to 1, so the check 0 < 0 fails and the index
        // stays put.
        val datesCount = datesLiveData.value?.size ?: 1
        if (currentDateIndex < datesCount - 1) {
            selectedDateIndex.value = currentDateIndex + 1
        }
    }

    fun onPreviousDateClicked() {
        val currentDateIndex = selectedDateIndex.value ?: 0
        if (currentDateIndex > 0) {
            selectedDateIndex.value = currentDateIndex - 1
        }
    }

    fun onFilterClicked() {
        // This reads the same LiveData through its getter. A missing value counts as false, so the
        // first click turns the show-all filter on.
        val showAllSlotsFilter = getShowAllSlotsFilter().value ?: false
        showAllSlotsFilterLiveData.value = !showAllSlotsFilter
    }

    /**
     * Unauthorized is checked first. After that, the message is searched case-insensitively for
     * each key in turn, and the first match wins. For errors that mean the slot or meeting changed
     * on the server, the dialog is followed by a fresh onLoad, so the list reflects the new state.
     * Failures that are not mobile-service errors get the generic server message.
     */
    private fun handleError(failure: Result.Failure<*>) {
        showProgressLiveData.value = false
        when (failure) {
            is Result.Failure.MobileServiceError -> {
                when {
                    failure.errorCode == MobileServiceCodes.UNAUTHORIZED -> {
                        showErrorActionLiveData.value =
                            DialogInfo(R.string.error_alert_unauthorized, false)
                    }
                    failure.errorMsg.contains("interview_slot_not_found", true) -> {
                        showErrorActionLiveData.value = DialogInfo(R.string.meeting_slot_doesnt_exist)
                        onLoad()
                    }
                    failure.errorMsg.contains("parents_cant_book", true) -> {
                        showErrorActionLiveData.value = DialogInfo(R.string.meeting_slot_was_closed_by_teacher)
                        onLoad()
                    }
                    failure.errorMsg.contains("already_booked_by_other_parent", true) -> {
                        showErrorActionLiveData.value = DialogInfo(R.string.meeting_slot_was_already_closed)
                        onLoad()
                    }
                    failure.errorMsg.contains("no_permission_for_allocation", true) -> {
                        showErrorActionLiveData.value = DialogInfo(R.string.parent_teacher_interview_was_cancelled_for_your_class)
                        onLoad()
                    }
                    failure.errorMsg.contains("no_interview_for_pupil_class", true) -> {
                        showErrorActionLiveData.value = DialogInfo(R.string.parent_teacher_interview_was_cancelled)
                        onLoad()
                    }
                    else -> {
                        showErrorActionLiveData.value = DialogInfo(R.string.meeting_slot_failed_please_retry_later)
                    }
                }
            }
            else -> {
                showErrorActionLiveData.value = DialogInfo(R.string.server_error_message)
            }
        }
    }
}
