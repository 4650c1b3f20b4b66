/*
 * Builds a SchoolInfoRemoteDataSource for Koin from two scope lookups, the PersistenceFacade and
 * then the RemoteFacade, and ignores the definition parameters.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.source.schoolinfo.remote.SchoolInfoRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SchoolInfoRemoteDataSourceDefinition :
    (Scope, DefinitionParameters) -> SchoolInfoRemoteDataSource {
    /**
     * The order of arguments follows the constructor: persistence first, remote second. Resolution
     * fails if either binding is missing.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): SchoolInfoRemoteDataSource =
        SchoolInfoRemoteDataSource(
            scope.get<PersistenceFacade>(),
            scope.get<RemoteFacade>()
        )
}
