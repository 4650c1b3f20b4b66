/*
 * Supplies Koin with a SchoolClassRemoteDataSource, resolving both its PersistenceFacade and
 * RemoteFacade from the requesting scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.source.schoolclass.remote.SchoolClassRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SchoolClassRemoteDataSourceDefinition : (Scope, DefinitionParameters) -> SchoolClassRemoteDataSource {
    /**
     * Each invoke constructs a new instance; whether Koin reuses it depends on how this definition
     * is registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SchoolClassRemoteDataSource = SchoolClassRemoteDataSource(
        persistenceFacade = scope.get<PersistenceFacade>(),
        remoteFacade = scope.get<RemoteFacade>(),
    )
}
