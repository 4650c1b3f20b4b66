/*
 * Creates a SystemMessagesRemoteDataSource for Koin from the PersistenceFacade and RemoteFacade
 * found in the requesting scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.source.systemMessages.remote.SystemMessagesRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SystemMessagesRemoteDataSourceDefinition : (Scope, DefinitionParameters) -> SystemMessagesRemoteDataSource {
    /**
     * Both facades are fetched by type without qualifiers, the same way the SchoolClass remote
     * source gets them, so both sources depend on the same facade registrations.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SystemMessagesRemoteDataSource = SystemMessagesRemoteDataSource(
        persistenceFacade = scope.get<PersistenceFacade>(),
        remoteFacade = scope.get<RemoteFacade>(),
    )
}
