package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.source.meetings.videocall.MeetingVideoCallRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The definition of the meeting video call remote data source.
 */
internal val meetingVideoCallRemoteDataSourceDefinition: Scope.(DefinitionParameters) -> MeetingVideoCallRemoteDataSource = {
    MeetingVideoCallRemoteDataSource(
        get<RemoteFacade>()
    )
}
