/*
 * Builds a PupilsRemoteDataSource from a PersistenceFacade and a RemoteFacade resolved from the
 * Koin scope, in the same way as the countries remote definition.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.source.pupils.remote.PupilsRemoteDataSource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PupilsRemoteDataSourceDefinition : (Scope, DefinitionParameters) -> PupilsRemoteDataSource {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): PupilsRemoteDataSource {
        // The constructor takes persistence first and remote second, and each lookup throws if its
        // type is not defined.
        return PupilsRemoteDataSource(
            scope.get<PersistenceFacade>(),
            scope.get<RemoteFacade>()
        )
    }
}
