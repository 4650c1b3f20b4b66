/*
 * Builds the inventory repository for Koin from two InventoryDataSource bindings. Both have the
 * same type, so TypeQualifier picks them out by their concrete classes.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.inventory.InventoryDataSource
import com.eldatro.schoolfox.data.source.inventory.InventoryRepository
import com.eldatro.schoolfox.data.source.inventory.RealInventoryRepository
import com.eldatro.schoolfox.data.source.inventory.local.InventoryLocalDataSource
import com.eldatro.schoolfox.data.source.inventory.remote.InventoryRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

internal object InventoryRepositoryDefinition : Function2<Scope, DefinitionParameters, InventoryRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): InventoryRepository {
        // Local comes first and remote second, as for discussions. If either qualified binding is
        // not registered, Koin fails to resolve this repository.
        return RealInventoryRepository(
            scope.get<InventoryDataSource>(TypeQualifier(InventoryLocalDataSource::class)),
            scope.get<InventoryDataSource>(TypeQualifier(InventoryRemoteDataSource::class))
        )
    }
}
