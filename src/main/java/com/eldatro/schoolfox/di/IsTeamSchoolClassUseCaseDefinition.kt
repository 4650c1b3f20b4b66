/*
 * Builds an IsTeamSchoolClassUseCase for Koin from two dependencies resolved in the calling scope:
 * the settings repository and the school class repository.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.schoolclass.IsTeamSchoolClassUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for IsTeamSchoolClassUseCase.
 */
@Suppress("UNCHECKED_CAST")
internal object IsTeamSchoolClassUseCaseDefinition : Function2<Scope, DefinitionParameters, IsTeamSchoolClassUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): IsTeamSchoolClassUseCase {
        // Arguments are positional, with settings first and school class second to match the
        // constructor, and each get resolves its own type.
        return IsTeamSchoolClassUseCase(
            scope.get<SettingsRepository>(),
            scope.get<SchoolClassRepository>()
        )
    }
}
