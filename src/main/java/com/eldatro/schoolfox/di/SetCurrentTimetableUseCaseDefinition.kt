/*
 * Builds a SetCurrentTimetableUseCase for Koin. Its only dependency is the SettingsRepository
 * resolved from the calling scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.timetable.SetCurrentTimetableUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetCurrentTimetableUseCaseDefinition : (Scope, DefinitionParameters) -> SetCurrentTimetableUseCase {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetCurrentTimetableUseCase {
        // If SettingsRepository cannot be resolved, Koin throws and nothing is returned.
        return SetCurrentTimetableUseCase(scope.get<SettingsRepository>())
    }

}
