package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.meetings.videocall.MeetingVideoCallDataSource
import com.eldatro.schoolfox.data.source.meetings.videocall.MeetingVideoCallRemoteDataSource
import com.eldatro.schoolfox.data.source.meetings.videocall.MeetingVideoCallRepository
import com.eldatro.schoolfox.data.source.meetings.videocall.RealMeetingVideoCallRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The definition of the meeting video call repository.
 */
internal val meetingVideoCallRepositoryDefinition: Scope.(DefinitionParameters) -> MeetingVideoCallRepository = {
    RealMeetingVideoCallRepository(
        get<MeetingVideoCallDataSource>(named<MeetingVideoCallRemoteDataSource>())
    )
}
