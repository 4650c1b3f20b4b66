/*
 * Assembles a RealSystemMessagesRepository for Koin from a local and a remote
 * SystemMessagesDataSource, one built on PersistenceFacade and the other also given RemoteFacade.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.systemMessages.RealSystemMessagesRepository
import com.eldatro.schoolfox.data.source.systemMessages.SystemMessagesDataSource
import com.eldatro.schoolfox.data.source.systemMessages.SystemMessagesRepository
import com.eldatro.schoolfox.data.source.systemMessages.local.SystemMessagesLocalDataSource
import com.eldatro.schoolfox.data.source.systemMessages.remote.SystemMessagesRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

internal object SystemMessagesRepositoryDefinition : (Scope, DefinitionParameters) -> SystemMessagesRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SystemMessagesRepository = RealSystemMessagesRepository(
        local = scope.get<SystemMessagesDataSource>(TypeQualifier(SystemMessagesLocalDataSource::class)),
        remote = scope.get<SystemMessagesDataSource>(TypeQualifier(SystemMessagesRemoteDataSource::class)),
    )

}
