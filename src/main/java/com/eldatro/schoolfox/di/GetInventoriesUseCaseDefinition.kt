/*
 * Creates a GetInventoriesUseCase for Koin, and its sole dependency, the InventoryRepository, is
 * resolved from the calling scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.inventory.InventoryRepository
import com.eldatro.schoolfox.domain.inventory.GetInventoriesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for GetInventoriesUseCase.
 */
@Suppress("UNCHECKED_CAST")
internal object GetInventoriesUseCaseDefinition : Function2<Scope, DefinitionParameters, GetInventoriesUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetInventoriesUseCase {
        // Resolution happens at construction time, so the repository must already be registered
        // when this runs.
        return GetInventoriesUseCase(
            scope.get<InventoryRepository>()
        )
    }
}
