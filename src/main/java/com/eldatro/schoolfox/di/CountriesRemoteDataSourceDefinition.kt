/*
 * Builds a CountriesRemoteDataSource from a PersistenceFacade and a RemoteFacade, both resolved
 * from the Koin scope passed in on each invocation.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.source.countries.remote.CountriesRemoteDataSource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CountriesRemoteDataSourceDefinition : (Scope, DefinitionParameters) -> CountriesRemoteDataSource {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): CountriesRemoteDataSource {
        // The arguments follow the constructor's order, persistence facade first and remote facade
        // second; each get throws if its type has no definition.
        return CountriesRemoteDataSource(
            scope.get<PersistenceFacade>(),
            scope.get<RemoteFacade>()
        )
    }
}
