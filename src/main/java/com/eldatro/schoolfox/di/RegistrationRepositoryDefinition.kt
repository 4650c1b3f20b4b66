/*
 * Wires RealRegistrationRepository from a local and a remote RegistrationDataSource, each resolved
 * by a TypeQualifier built from its concrete class, and returns it as the RegistrationRepository
 * interface.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.registration.RealRegistrationRepository
import com.eldatro.schoolfox.data.source.registration.RegistrationDataSource
import com.eldatro.schoolfox.data.source.registration.RegistrationRepository
import com.eldatro.schoolfox.data.source.registration.local.RegistrationLocalDataSource
import com.eldatro.schoolfox.data.source.registration.remote.RegistrationRemoteDataSource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

internal object RegistrationRepositoryDefinition : (Scope, DefinitionParameters) -> RegistrationRepository {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): RegistrationRepository {
        // Both calls request the interface type, so the qualifier alone selects which definition
        // answers. The order, local then remote, must stay aligned with the constructor
        // parameters.
        return RealRegistrationRepository(
            scope.get<RegistrationDataSource>(TypeQualifier(RegistrationLocalDataSource::class)),
            scope.get<RegistrationDataSource>(TypeQualifier(RegistrationRemoteDataSource::class))
        )
    }
}
