/*
 * Koin definition building a LoadMessageAttachmentsUseCase from the messages repository and a
 * FileHelper, both resolved from the scope on each invoke.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.helpers.FileHelper
import com.eldatro.schoolfox.data.source.messages.MessagesRepository
import com.eldatro.schoolfox.domain.messages.LoadMessageAttachmentsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoadMessageAttachmentsUseCaseFactory : (Scope, DefinitionParameters) -> com.eldatro.schoolfox.domain.messages.LoadMessageAttachmentsUseCase {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): com.eldatro.schoolfox.domain.messages.LoadMessageAttachmentsUseCase {
        // FileHelper is a helper, not a repository, but it still needs a Koin definition within
        // reach or get fails.
        return com.eldatro.schoolfox.domain.messages.LoadMessageAttachmentsUseCase(
            scope.get<MessagesRepository>(),
            scope.get<FileHelper>()
        )
    }
}
