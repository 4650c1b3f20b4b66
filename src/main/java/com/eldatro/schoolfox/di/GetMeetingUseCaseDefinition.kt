/*
 * Creates a GetMeetingUseCase for Koin around the MeetingsRepository obtained from the scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.meetings.MeetingsRepository
import com.eldatro.schoolfox.domain.meeting.GetMeetingUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetMeetingUseCaseDefinition : Function2<Scope, DefinitionParameters, GetMeetingUseCase> {
  /**
   * Both get arguments are null, so no named qualifier and no extra parameters are forwarded.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetMeetingUseCase =
      GetMeetingUseCase(
        scope.get<MeetingsRepository>(null, null)
      )
}
