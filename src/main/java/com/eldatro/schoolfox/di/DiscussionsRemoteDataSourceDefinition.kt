/*
 * Builds a DiscussionsRemoteDataSource for Koin, taking both constructor arguments from the
 * calling scope by their declared types, in the order the constructor lists them.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.discussions.remote.DiscussionsRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DiscussionsRemoteDataSourceDefinition :
    Function2<Scope, DefinitionParameters, DiscussionsRemoteDataSource> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): DiscussionsRemoteDataSource {
        return DiscussionsRemoteDataSource(scope.get(), scope.get())
    }
}
