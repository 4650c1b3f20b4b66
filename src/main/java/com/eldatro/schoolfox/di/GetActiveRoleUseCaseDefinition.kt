/*
 * Creates a GetActiveRoleUseCase for Koin whose only dependency, the SettingsRepository, comes
 * from the requesting scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.common.GetActiveRoleUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for GetActiveRoleUseCase.
 */
@Suppress("UNCHECKED_CAST")
internal object GetActiveRoleUseCaseDefinition : Function2<Scope, DefinitionParameters, GetActiveRoleUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetActiveRoleUseCase {
        // The explicit type argument tells Koin which registered binding to return.
        return GetActiveRoleUseCase(
            scope.get<SettingsRepository>()
        )
    }
}
