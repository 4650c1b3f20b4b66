/*
 * Builds an AuthLocalDataSource for Koin by taking both constructor arguments from the calling
 * scope. Koin picks each one by the type its parameter declares.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.auth.local.AuthLocalDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AuthLocalDataSourceDefinition : Function2<Scope, DefinitionParameters, AuthLocalDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthLocalDataSource {
        return AuthLocalDataSource(
            scope.get(),
            scope.get()
        )
    }
}
