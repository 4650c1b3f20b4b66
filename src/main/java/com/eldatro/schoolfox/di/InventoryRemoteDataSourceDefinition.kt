/*
 * Builds an InventoryRemoteDataSource for Koin, taking its two constructor arguments from the
 * calling scope by their declared types, in constructor order.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.inventory.remote.InventoryRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InventoryRemoteDataSourceDefinition :
    Function2<Scope, DefinitionParameters, InventoryRemoteDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): InventoryRemoteDataSource {
        return InventoryRemoteDataSource(scope.get(), scope.get())
    }
}
