/*
 * Builds the auth repository for Koin from two AuthDataSource bindings. Both have the same type,
 * so TypeQualifier tells them apart by their concrete classes.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.auth.AuthDataSource
import com.eldatro.schoolfox.data.source.auth.AuthRepository
import com.eldatro.schoolfox.data.source.auth.RealAuthRepository
import com.eldatro.schoolfox.data.source.auth.local.AuthLocalDataSource
import com.eldatro.schoolfox.data.source.auth.remote.AuthRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

internal object AuthRepositoryDefinition : Function2<Scope, DefinitionParameters, AuthRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthRepository {
        // The remote source goes first and the local source second. The arguments are positional,
        // so swapping them gives each role the other's source.
        return RealAuthRepository(
            scope.get<AuthDataSource>(TypeQualifier(AuthRemoteDataSource::class)),
            scope.get<AuthDataSource>(TypeQualifier(AuthLocalDataSource::class))
        )
    }
}
