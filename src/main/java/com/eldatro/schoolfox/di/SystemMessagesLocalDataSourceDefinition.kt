/*
 * Creates a SystemMessagesLocalDataSource for Koin, handing it the PersistenceFacade resolved from
 * the requesting scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.source.systemMessages.local.SystemMessagesLocalDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SystemMessagesLocalDataSourceDefinition : (Scope, DefinitionParameters) -> SystemMessagesLocalDataSource {
    /**
     * The lookup uses no qualifier, so it needs an unqualified PersistenceFacade definition
     * reachable from this scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SystemMessagesLocalDataSource = SystemMessagesLocalDataSource(
        persistenceFacade = scope.get<PersistenceFacade>(),
    )
}
