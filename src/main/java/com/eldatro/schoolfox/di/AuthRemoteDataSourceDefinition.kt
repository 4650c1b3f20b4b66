/*
 * Builds an AuthRemoteDataSource for Koin, filling its three constructor arguments from the
 * calling scope. Each get() call is matched to the parameter type it fills.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.auth.remote.AuthRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AuthRemoteDataSourceDefinition : Function2<Scope, DefinitionParameters, AuthRemoteDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthRemoteDataSource {
        return AuthRemoteDataSource(
            scope.get(), scope.get(), scope.get()
        )
    }
}
