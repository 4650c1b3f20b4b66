/*
 * Builds a DiscussionsLocalDataSource for Koin, taking its single constructor argument from the
 * calling scope by the parameter's declared type.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.discussions.local.DiscussionsLocalDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DiscussionsLocalDataSourceDefinition :
    Function2<Scope, DefinitionParameters, DiscussionsLocalDataSource> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): DiscussionsLocalDataSource {
        return DiscussionsLocalDataSource(scope.get())
    }
}
