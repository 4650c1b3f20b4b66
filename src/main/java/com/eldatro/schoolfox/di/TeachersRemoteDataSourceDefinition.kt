/*
 * Builds a TeachersRemoteDataSource for Koin from the PersistenceFacade and the RemoteFacade taken
 * from the scope; the definition parameters go unused.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.source.teachers.remote.TeachersRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TeachersRemoteDataSourceDefinition : (Scope, DefinitionParameters) -> TeachersRemoteDataSource {
    /**
     * The PersistenceFacade is passed first and the RemoteFacade second, in the constructor's
     * order. Either lookup throws when its binding is absent.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): TeachersRemoteDataSource =
        TeachersRemoteDataSource(
            scope.get<PersistenceFacade>(),
            scope.get<RemoteFacade>()
        )
}
