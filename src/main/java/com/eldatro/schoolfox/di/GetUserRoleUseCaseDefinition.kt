/*
 * Koin definition yielding a GetUserRoleUseCase that depends only on the InventoryRepository
 * resolved in the calling scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.inventory.InventoryRepository
import com.eldatro.schoolfox.domain.inventory.GetUserRoleUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetUserRoleUseCaseDefinition : (Scope, DefinitionParameters) -> GetUserRoleUseCase {
    override fun invoke(scope: Scope, it: DefinitionParameters): GetUserRoleUseCase {
        // The lookup happens on each invoke, and the new use case it builds is returned directly.
        val inventoryRepository = scope.get<InventoryRepository>()
        return GetUserRoleUseCase(
            inventoryRepository
        )
    }
}
