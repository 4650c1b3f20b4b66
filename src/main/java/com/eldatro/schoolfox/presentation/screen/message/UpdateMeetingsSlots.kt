/*
 * Loads meeting slots, parent-teacher interviews and parent-teacher meetings concurrently, passing
 * the view model's connectivity flag to each request. Each successful result is written into its
 * own view model LiveData, and a failed one keeps the previous value. Progress is cleared at the
 * end only when isLoading is false.
 */
package com.eldatro.schoolfox.presentation.screen.message

import com.eldatro.schoolfox.domain.meeting.GetMeetingSlotsByUserIdUseCase
import com.eldatro.schoolfox.domain.messages.GetParentTeacherMeetingsUseCase
import com.eldatro.schoolfox.domain.messages.GetParentTeachersInterviewUseCase
import com.eldatro.schoolfox.domain.model.getValueOrNull

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class UpdateMeetingsSlots(
    private val viewModel: MessagesViewModel,
    private val isLoading: Boolean
) {

    suspend operator fun invoke() {
        // coroutineScope waits for all three async children; if one throws, the others are
        // cancelled and the exception leaves invoke.
        coroutineScope {
            val meetingsSlotsDeferred = async {
                viewModel.getMeetingSlotsByUserIdUseCase.invoke(
                    GetMeetingSlotsByUserIdUseCase.Params(viewModel.isInternetAvailable)
                )
            }
            val interviewsDeferred = async {
                viewModel.getParentTeachersInterviewUseCase.invoke(
                    GetParentTeachersInterviewUseCase.Params(viewModel.isInternetAvailable)
                )
            }
            val meetingsDeferred = async {
                viewModel.getParentTeacherMeetingsUseCase.invoke(
                    GetParentTeacherMeetingsUseCase.Params(viewModel.isInternetAvailable)
                )
            }

            // Awaiting in this fixed order publishes slots first even when another request
            // finished earlier; a null result skips that update.
            meetingsSlotsDeferred.await().getValueOrNull().also { list ->
                if (list != null) {
                    viewModel.meetingsSlotsLiveData.value = list
                }
            }
            interviewsDeferred.await().getValueOrNull().also { list ->
                if (list != null) {
                    viewModel.parentTeacherInterviewsLiveData.value = list
                }
            }
            meetingsDeferred.await().getValueOrNull().also { list ->
                if (list != null) {
                    viewModel.parentTeacherMeetingsLiveData.value = list
                }
            }

            // This runs only after all three results are applied, so progress hides once the
            // LiveData hold the new lists.
            if (!isLoading) {
                viewModel.showProgressLiveData.value = false
            }
        }
    }
}
