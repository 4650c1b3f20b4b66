/*
 * Loads the video-conference link for one meeting slot when asked, and turns failures into error
 * dialogs. The link goes out through videoConferenceLink. Errors, the no-connection prompt and
 * back navigation go through LiveData inherited from BaseViewModel. Before each link request it
 * reads the current user's info, so the error handler can pick a parent-specific message that
 * includes the teacher's name.
 */
package com.eldatro.schoolfox.presentation.screen.meeting.videocall

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.domain.common.GetCurrentUserInfoUseCase
import com.eldatro.schoolfox.domain.meeting.GetMeetingVideoCallUseCase
import com.eldatro.schoolfox.domain.model.MobileServiceCodes
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo

import kotlinx.coroutines.launch

class StartVideoMeetingViewModel(
    private val slotId: String,
    private val teacherName: String,
    private val getMeetingVideoCallUseCase: GetMeetingVideoCallUseCase,
    private val getCurrentUserInfoUseCase: GetCurrentUserInfoUseCase
) : BaseViewModel() {

    private val videoConferenceLinkLiveData: MutableLiveData<String> = MutableLiveData()
    private val isParentLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val videoConferenceLink: LiveData<String> get() = videoConferenceLinkLiveData

    /**
     * Runs the load step at creation, so the no-connection prompt can appear as soon as the screen
     * opens.
     */
    init {
        onLoad()
    }

    override fun onLoad(withSync: Boolean) {
        super.onLoad(withSync)
        if (!isInternetAvailable)
            // A fresh Any() serves as a one-off event value; it only signals that the prompt
            // should be shown.
            showNoInternetConnectionActionLiveData.value = Any()
    }

    fun startVideoMeeting() {
        viewModelScope.launch {
            // If the user-info call does not return a value, userInfo is null, and so is the
            // parent flag below.
            val userInfo =
                (getCurrentUserInfoUseCase(Any()) as? Result.Success.Value)?.value
            // Set before the link request so handleError can read it later in this same coroutine.
            isParentLiveData.value = userInfo?.isParent

            val videoCallResult = getMeetingVideoCallUseCase(
                GetMeetingVideoCallUseCase.Params(slotId)
            )

            // Result kinds other than a value or a failure are ignored, leaving the screen
            // unchanged.
            when (videoCallResult) {
                is Result.Success.Value -> videoConferenceLinkLiveData.value = videoCallResult.value
                is Result.Failure<*> -> handleError(videoCallResult)
                else -> Unit
            }
        }
    }

    private fun handleError(failure: Result.Failure<*>) {
        // An unknown parent flag counts as not a parent, so it falls to the other message.
        val isParent = isParentLiveData.value ?: false
        when (failure) {
            is Result.Failure.MobileServiceError -> {
                // Only forbidden and not-found codes open a dialog; other mobile-service error
                // codes show nothing.
                if (failure.errorCode == MobileServiceCodes.FORBIDDEN || failure.errorCode == MobileServiceCodes.NOT_FOUND) {
                    showErrorActionLiveData.value =
                        if (isParent) {
                            // Tells a parent the meeting has not started yet, with the teacher's
                            // name filled into the string.
                            DialogInfo(
                                R.string.video_meeting_event_not_started,
                                formatArg = teacherName
                            )
                        } else {
                            DialogInfo(
                                R.string.meeting_video_call_error_teacher,
                            )
                        }
                }
            }
            else -> showErrorActionLiveData.value = DialogInfo(R.string.server_error_message)
        }
    }

    fun onBackPressed() {
        // Back navigation goes through the base pop action with false, rather than finishing the
        // activity directly.
        popActionLiveData.value = false
    }
}
