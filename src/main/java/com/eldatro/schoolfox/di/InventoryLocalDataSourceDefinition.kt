/*
 * Builds an InventoryLocalDataSource for Koin, taking its one constructor argument from the
 * calling scope by the parameter's declared type.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.inventory.local.InventoryLocalDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InventoryLocalDataSourceDefinition :
    Function2<Scope, DefinitionParameters, InventoryLocalDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): InventoryLocalDataSource {
        return InventoryLocalDataSource(scope.get())
    }
}
