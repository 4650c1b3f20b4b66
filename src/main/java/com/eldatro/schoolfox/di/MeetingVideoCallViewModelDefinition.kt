/*
 * Builds a MeetingVideoCallViewModel from two String ids supplied by the caller and two use cases
 * resolved from the current scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.common.GetCurrentUserInfoUseCase
import com.eldatro.schoolfox.domain.meeting.GetMeetingSlotsByMeetingIdUseCase
import com.eldatro.schoolfox.presentation.screen.meeting.videocall.MeetingVideoCallViewModel
import org.koin.core.definition.Definition

/**
 * Both ids are Strings, so a swapped order still compiles. The meeting id must come first and the
 * video call id second.
 */
val MeetingVideoCallViewModelDefinition: Definition<MeetingVideoCallViewModel> = {
    val meetingId: String = it.component1()
    val meetingVideoCallId: String = it.component2()
    val getCurrentUserInfoUseCase: GetCurrentUserInfoUseCase = get()
    val getMeetingSlotsByMeetingIdUseCase: GetMeetingSlotsByMeetingIdUseCase = get()
    MeetingVideoCallViewModel(meetingId, meetingVideoCallId, getCurrentUserInfoUseCase, getMeetingSlotsByMeetingIdUseCase)
}
