/*
 * Creates an IsTeacherRoleUseCase for Koin and wires in the SettingsRepository resolved from the
 * calling scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.common.IsTeacherRoleUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for IsTeacherRoleUseCase.
 */
@Suppress("UNCHECKED_CAST")
internal object IsTeacherRoleUseCaseDefinition : Function2<Scope, DefinitionParameters, IsTeacherRoleUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): IsTeacherRoleUseCase {
        // scope.get looks up the repository by its type argument and fails if the scope cannot
        // supply one.
        return IsTeacherRoleUseCase(
            scope.get<SettingsRepository>()
        )
    }
}
