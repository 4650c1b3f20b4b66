/*
 * Loads the user's role and this meeting's slots, picks the slot for the given pupil, and exposes
 * it as MeetingDetails for the video call screen. Each load first stores isParent and pupilId from
 * the user info and then fetches the slots, because slot matching reads them. Navigation goes
 * through one-shot action LiveData, while progress, errors and connectivity use the LiveData
 * inherited from BaseViewModel.
 */
package com.eldatro.schoolfox.presentation.screen.meeting.videocall

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.CombinedLiveData
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetingSlots
import com.eldatro.schoolfox.domain.common.GetCurrentUserInfoUseCase
import com.eldatro.schoolfox.domain.meeting.GetMeetingSlotsByMeetingIdUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo

import kotlinx.coroutines.launch

class MeetingVideoCallViewModel(
    private val meetingId: String,
    private val pupilName: String,
    private val getCurrentUserInfoUseCase: GetCurrentUserInfoUseCase,
    private val getMeetingSlotsByMeetingIdUseCase: GetMeetingSlotsByMeetingIdUseCase
) : BaseViewModel() {

    /**
     * Set only from a successful user info load; if a later load fails, they keep what an earlier
     * load stored.
     */
    private val isParentLiveData = MutableLiveData<Boolean>()
    private val pupilIdLiveData = MutableLiveData<String>()

    private val parentTeacherMeetingLiveData = MutableLiveData<ParentTeacherMeetingSlots>()
    /**
     * Rebuilt from the role flag and the matched slot; for a parent the shown name is the teacher,
     * otherwise the pupil.
     */
    val meetingDetails: LiveData<MeetingDetails> =
        CombinedLiveData(arrayOf(isParentLiveData, parentTeacherMeetingLiveData)) { data ->
            val isParent = data[0] as Boolean
            (data[1] as ParentTeacherMeetingSlots).toMeetingDetails(isParent)
        }

    private val openMeetingSlotsActionLiveData = ActionLiveData<Any>()
    val openMeetingSlotsAction: LiveData<Any> = openMeetingSlotsActionLiveData

    private val enterVideoRoomActionLiveData = ActionLiveData<MeetingDetails>()
    val enterVideoRoomAction: LiveData<MeetingDetails> = enterVideoRoomActionLiveData

    /**
     * Loads at once on creation, asking for a sync only when the device has internet.
     */
    init {
        onLoad(isInternetAvailable)
    }

    override fun onLoad(withSync: Boolean) {
        super.onLoad(withSync)

        // Loading still goes ahead when offline, just without sync, after raising the warning.
        if (isInternetAvailable.not())
            showNoInternetConnectionActionLiveData.value = Any()

        showProgressLiveData.value = true
        viewModelScope.launch {
            when (val userInfo = (getCurrentUserInfoUseCase.invoke(Any())
                    as? Result.Success.Value<GetCurrentUserInfoUseCase.UserInfo>)?.value) {
                // A failed or value-less user info result leaves the previous role and pupil id in
                // place.
                null -> {}
                else -> {
                    isParentLiveData.value = userInfo.isParent
                    pupilIdLiveData.value = userInfo.pupilId
                }
            }
            // With no role loaded yet, the user is treated as not a parent, so matching falls back
            // to the pupil name.
            val isParent = isParentLiveData.value ?: false
            when (val meetingSlots = getMeetingSlotsByMeetingIdUseCase.invoke(
                GetMeetingSlotsByMeetingIdUseCase.Params(meetingId, withSync)
            )) {
                is Result.Success.Value -> {
                    // Parents are matched by pupil id, otherwise by pupil name
                    parentTeacherMeetingLiveData.value = meetingSlots.value.find {
                        // The first slot that matches wins; if none matches, the stored slot
                        // becomes null.
                        if (isParent)
                            it.pupilId == pupilIdLiveData.value
                        else
                            it.pupilName == pupilName
                    }
                }
                is Result.Failure<*> -> showErrorActionLiveData.value =
                    DialogInfo(R.string.server_error_message)
                else -> Unit
            }
            // Cleared only after both calls return, so the spinner covers user info and slot
            // loading together.
            showProgressLiveData.value = false
        }
    }

    fun onBackPressed() {
        popActionLiveData.value = false
    }

    fun openMeetingSlots() {
        openMeetingSlotsActionLiveData.value = Any()
    }

    /**
     * Emits null when no slot has been matched; otherwise the details are built afresh from the
     * current role, defaulting to non-parent.
     */
    fun enterVideoRoom() {
        enterVideoRoomActionLiveData.value =
            parentTeacherMeetingLiveData.value?.toMeetingDetails(isParentLiveData.value ?: false)
    }

    /**
     * Repeats the full load and reads connectivity again to choose the sync flag.
     */
    fun onRefresh() {
        onLoad(isInternetAvailable)
    }

    data class MeetingDetails(
        val id: String,
        val isParent: Boolean,
        val name: String,
        val date: String,
        val startTime: String,
        val endTime: String
    )
}
