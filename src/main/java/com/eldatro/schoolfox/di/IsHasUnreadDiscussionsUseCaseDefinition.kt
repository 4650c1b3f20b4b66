/*
 * Koin definition that builds an IsHasUnreadDiscussionsUseCase from two dependencies fetched from
 * the scope, leaving the definition parameters unread.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.discussions.IsHasUnreadDiscussionsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object IsHasUnreadDiscussionsUseCaseDefinition :
    Function2<Scope, DefinitionParameters, IsHasUnreadDiscussionsUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): IsHasUnreadDiscussionsUseCase {
        // Both get() calls resolve by the inferred constructor parameter types, left to right.
        return IsHasUnreadDiscussionsUseCase(
            scope.get(),
            scope.get(),
        )
    }
}
