/*
 * Loads messages, parent-teacher interviews, meetings and meeting slots for the messages screen,
 * passing withSync to each request, then pushes the results into the view model's LiveData. All
 * four requests start as async children of the receiver scope before any is awaited, so they run
 * at the same time. Results are then read in a fixed order. At the end the messages are shown and
 * a SyncMessagesEvent is posted.
 */
package com.eldatro.schoolfox.presentation.screen.message

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.app.SchoolFoxApplication
import com.eldatro.schoolfox.data.events.SyncMessagesEvent
import com.eldatro.schoolfox.domain.meeting.GetMeetingSlotsByUserIdUseCase
import com.eldatro.schoolfox.domain.messages.GetMessagesUseCase
import com.eldatro.schoolfox.domain.messages.GetParentTeacherMeetingsUseCase
import com.eldatro.schoolfox.domain.model.getValueOrNull
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * The progress flag is set to true here, but this function never sets it back.
 */
internal suspend fun CoroutineScope.loadMessages(viewModel: MessagesViewModel, withSync: Boolean) {
        viewModel.showProgressLiveData.value = true

        //InterViews
        val getParentTeacherInterviewsDeferred = async {
            getParentTeacherInterviewsAsync(viewModel, withSync)
        }
        //Messages
        val getMessagesDeferred = async { viewModel.getMessagesUseCase(GetMessagesUseCase.Params(1, withSync)) }
        //Meetings
        val getMeetingsDeferred = async { viewModel.getParentTeacherMeetingsUseCase(GetParentTeacherMeetingsUseCase.Params(withSync)) }
        //MeetingSlots
        val getMeetingsSlotsDeferred = async { viewModel.getMeetingSlotsByUserIdUseCase(GetMeetingSlotsByUserIdUseCase.Params(withSync)) }
        // Only a missing message result raises the server-error dialog. Execution continues
        // afterwards, so the other results are still applied and showMessages still runs.
        if (getMessagesDeferred.await().getValueOrNull() == null) {
            viewModel.showErrorActionLiveData.value = DialogInfo(R.string.server_error_message)
        }

        // Each await suspends until its request finishes. A null value skips the assignment, so
        // that LiveData keeps whatever it held before.
        getParentTeacherInterviewsDeferred.await().getValueOrNull()?.let { data ->
            viewModel.parentTeacherInterviewsLiveData.value = data
        }

        getMeetingsDeferred.await().getValueOrNull()?.let { data ->
            viewModel.parentTeacherMeetingsLiveData.value = data
        }

        getMeetingsSlotsDeferred.await().getValueOrNull()?.let { data ->
            viewModel.meetingsSlotsLiveData.value = data
        }

        // This runs on every path, whether or not any request returned a value.
        viewModel.showMessages(true)
        SchoolFoxApplication.getEventBus().postSticky(SyncMessagesEvent())
}
