/*
 * Builds a GetMeetingVideoCallUseCase for Koin from the MeetingVideoCallRepository found in the
 * calling scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.meetings.videocall.MeetingVideoCallRepository
import com.eldatro.schoolfox.domain.meeting.GetMeetingVideoCallUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetMeetingVideoCallUseCaseDefinition : (Scope, DefinitionParameters) -> GetMeetingVideoCallUseCase {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetMeetingVideoCallUseCase {
        // If the scope has no MeetingVideoCallRepository, Koin throws here and the use case is
        // never constructed.
        return GetMeetingVideoCallUseCase(scope.get<MeetingVideoCallRepository>())
    }

}
