/*
 * Creates an IsParentRoleFlowUseCase for Koin from the SettingsRepository available in the
 * requesting scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.common.IsParentRoleFlowUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for IsParentRoleFlowUseCase.
 */
@Suppress("UNCHECKED_CAST")
internal object IsParentRoleFlowUseCaseDefinition : Function2<Scope, DefinitionParameters, IsParentRoleFlowUseCase> {
    /**
     * Koin passes the scope doing the lookup as the first argument and the definition parameters
     * as the second.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): IsParentRoleFlowUseCase {
        return IsParentRoleFlowUseCase(
            scope.get<SettingsRepository>()
        )
    }
}
