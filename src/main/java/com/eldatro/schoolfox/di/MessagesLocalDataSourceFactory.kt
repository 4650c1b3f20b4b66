/*
 * Builds a MessagesLocalDataSource with one dependency resolved by type from the Koin scope; the
 * definition parameters go unused.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.messages.local.MessagesLocalDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MessagesLocalDataSourceFactory : Function2<Scope, DefinitionParameters, MessagesLocalDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        MessagesLocalDataSource(scope.get())
}
