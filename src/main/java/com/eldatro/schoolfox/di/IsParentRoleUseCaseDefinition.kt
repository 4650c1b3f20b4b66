/*
 * Creates an IsParentRoleUseCase for Koin and wires in the SettingsRepository resolved from the
 * calling scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.common.IsParentRoleUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for IsParentRoleUseCase.
 */
@Suppress("UNCHECKED_CAST")
internal object IsParentRoleUseCaseDefinition : Function2<Scope, DefinitionParameters, IsParentRoleUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): IsParentRoleUseCase {
        // Each invoke returns a new use case instance built around the resolved repository.
        return IsParentRoleUseCase(
            scope.get<SettingsRepository>()
        )
    }
}
