/*
 * Builds a FoxDriveLocalDataSource for Koin, pulling its PersistenceFacade from the scope that
 * asks for it.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.source.foxdrive.local.FoxDriveLocalDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FoxDriveLocalDataSourceDefinition : (Scope, DefinitionParameters) -> FoxDriveLocalDataSource {
    /**
     * Koin throws here if no PersistenceFacade definition is reachable from this scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FoxDriveLocalDataSource = FoxDriveLocalDataSource(
        persistenceFacade = scope.get<PersistenceFacade>(),
    )
}
