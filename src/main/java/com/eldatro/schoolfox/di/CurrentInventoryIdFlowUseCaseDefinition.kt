/*
 * Supplies Koin with a CurrentInventoryIdFlowUseCase built around the SettingsRepository found in
 * the requesting scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.inventory.CurrentInventoryIdFlowUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for CurrentInventoryIdFlowUseCase.
 */
@Suppress("UNCHECKED_CAST")
internal object CurrentInventoryIdFlowUseCaseDefinition : Function2<Scope, DefinitionParameters, CurrentInventoryIdFlowUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): CurrentInventoryIdFlowUseCase {
        // Each call builds a fresh use case, and scope.get resolves the repository by its type and
        // fails if none is registered.
        return CurrentInventoryIdFlowUseCase(
            scope.get<SettingsRepository>()
        )
    }
}
