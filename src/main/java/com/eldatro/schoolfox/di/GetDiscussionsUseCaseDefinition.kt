/*
 * Koin definition that builds a GetDiscussionsUseCase from two dependencies resolved in order from
 * the scope; the parameters argument is never read.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.discussions.GetDiscussionsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetDiscussionsUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetDiscussionsUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): GetDiscussionsUseCase {
        return GetDiscussionsUseCase(
            scope.get(),
            scope.get(),
        )
    }
}
