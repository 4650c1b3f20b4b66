/*
 * Builds a MessagesRemoteDataSource with two dependencies resolved by type from the Koin scope;
 * the definition parameters go unused.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.messages.remote.MessagesRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MessagesRemoteDataSourceFactory : Function2<Scope, DefinitionParameters, MessagesRemoteDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        MessagesRemoteDataSource(scope.get(), scope.get())
}
