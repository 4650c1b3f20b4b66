/*
 * Supplies a GetMeetingSlotsByMeetingIdUseCase to Koin by resolving its single dependency from the
 * scope, and does not read the definition parameters passed at injection time.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.meeting.GetMeetingSlotsByMeetingIdUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetMeetingSlotsByMeetingIdUseCaseFactory :
    Function2<Scope, DefinitionParameters, GetMeetingSlotsByMeetingIdUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetMeetingSlotsByMeetingIdUseCase {
        return GetMeetingSlotsByMeetingIdUseCase(scope.get())
    }
}
