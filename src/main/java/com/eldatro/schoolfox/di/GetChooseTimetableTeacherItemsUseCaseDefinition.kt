/*
 * Creates a GetChooseTimetableTeacherItemsUseCase for Koin from a teachers repository and a
 * settings repository, both resolved in the requesting scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.teachers.TeachersRepository
import com.eldatro.schoolfox.domain.timetable.GetChooseTimetableTeacherItemsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetChooseTimetableTeacherItemsUseCaseDefinition : (Scope, DefinitionParameters) -> GetChooseTimetableTeacherItemsUseCase {
    override fun invoke(scope: Scope, it: DefinitionParameters): GetChooseTimetableTeacherItemsUseCase {
        val teachersRepository = scope.get<TeachersRepository>()
        val settingsRepository = scope.get<SettingsRepository>()
        // Arguments are passed by position, so they must follow the constructor's parameter order:
        // teachers first, then settings.
        return GetChooseTimetableTeacherItemsUseCase(
            teachersRepository,
            settingsRepository
        )
    }
}
