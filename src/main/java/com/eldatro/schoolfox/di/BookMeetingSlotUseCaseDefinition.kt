/*
 * Builds a BookMeetingSlotUseCase for Koin by resolving its two repositories from the given scope.
 * It accepts the definition parameters only to match the Function2 shape and never reads them.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.meetings.MeetingsRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.meeting.BookMeetingSlotUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BookMeetingSlotUseCaseDefinition : Function2<Scope, DefinitionParameters, BookMeetingSlotUseCase> {
  /**
   * Arguments are passed in constructor order: the settings repository first, then the meetings
   * repository.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): BookMeetingSlotUseCase =
      BookMeetingSlotUseCase(
        scope.get<SettingsRepository>(null, null),
        scope.get<MeetingsRepository>(null, null)
      )
}
