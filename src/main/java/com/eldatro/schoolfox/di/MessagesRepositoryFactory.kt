package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.messages.MessagesDataSource
import com.eldatro.schoolfox.data.source.messages.MessagesRepository
import com.eldatro.schoolfox.data.source.messages.RealMessagesRepository
import com.eldatro.schoolfox.data.source.messages.local.MessagesLocalDataSource
import com.eldatro.schoolfox.data.source.messages.remote.MessagesRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object MessagesRepositoryFactory : Function2<Scope, DefinitionParameters, MessagesRepository> {
    /**
     * The data sources are registered under named qualifiers of their own class, and are asked for
     * here with the same qualifiers; local goes first, then remote.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MessagesRepository =
        RealMessagesRepository(
            scope.get<MessagesDataSource>(named<MessagesLocalDataSource>()),
            scope.get<MessagesDataSource>(named<MessagesRemoteDataSource>())
        )
}
