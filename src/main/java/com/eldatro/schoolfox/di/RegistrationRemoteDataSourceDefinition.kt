/*
 * Builds a RegistrationRemoteDataSource that depends only on the RemoteFacade from the Koin scope.
 * Unlike the countries and pupils remote sources, it takes no PersistenceFacade.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.source.registration.remote.RegistrationRemoteDataSource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RegistrationRemoteDataSourceDefinition : (Scope, DefinitionParameters) -> RegistrationRemoteDataSource {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): RegistrationRemoteDataSource {
        // Koin throws here if no RemoteFacade definition is in the scope.
        return RegistrationRemoteDataSource(
            scope.get<RemoteFacade>()
        )
    }
}
