/*
 * Builds a CurrentInventoryFlowUseCase from the settings and inventory repositories resolved in
 * the calling Koin scope. Because it is a Function2 over Scope and DefinitionParameters, it fits
 * where a Koin definition lambda is expected.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.inventory.InventoryRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.inventory.CurrentInventoryFlowUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for CurrentInventoryFlowUseCase.
 */
@Suppress("UNCHECKED_CAST")
internal object CurrentInventoryFlowUseCaseDefinition : Function2<Scope, DefinitionParameters, CurrentInventoryFlowUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): CurrentInventoryFlowUseCase {
        // Arguments are positional, so the settings repository must stay before the inventory
        // repository to match the constructor.
        return CurrentInventoryFlowUseCase(
            scope.get<SettingsRepository>(),
            scope.get<InventoryRepository>()
        )
    }
}
