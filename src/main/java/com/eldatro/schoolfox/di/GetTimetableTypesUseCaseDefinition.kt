/*
 * Builds a GetTimetableTypesUseCase for Koin with the SettingsRepository taken from the requesting
 * scope as its only constructor argument.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.timetable.GetTimetableTypesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetTimetableTypesUseCaseDefinition : (Scope, DefinitionParameters) -> GetTimetableTypesUseCase {
    override fun invoke(scope: Scope, it: DefinitionParameters): GetTimetableTypesUseCase {
        // Other definitions in this package also request SettingsRepository, so a change to how it
        // is bound affects all of them.
        val settingsRepository = scope.get<SettingsRepository>()
        return GetTimetableTypesUseCase(
            settingsRepository
        )
    }
}
