/*
 * Builds a StartVideoMeetingViewModel from two String ids supplied by the caller and two use cases
 * resolved from the current scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.common.GetCurrentUserInfoUseCase
import com.eldatro.schoolfox.domain.meeting.GetMeetingVideoCallUseCase
import com.eldatro.schoolfox.presentation.screen.meeting.videocall.StartVideoMeetingViewModel
import org.koin.core.definition.Definition

/**
 * Takes the meeting id first and the video call id second. Because both are Strings, the compiler
 * does not catch a swap.
 */
val StartVideoMeetingViewModelDefinition: Definition<StartVideoMeetingViewModel> = {
    val meetingId: String = it.component1()
    val meetingVideoCallId: String = it.component2()
    val getMeetingVideoCallUseCase: GetMeetingVideoCallUseCase = get()
    val getCurrentUserInfoUseCase: GetCurrentUserInfoUseCase = get()
    StartVideoMeetingViewModel(meetingId, meetingVideoCallId, getMeetingVideoCallUseCase, getCurrentUserInfoUseCase)
}
