/*
 * Koin definition that creates an IsNeededShowTutorialUseCase, resolving its single constructor
 * dependency from the scope and ignoring any definition parameters.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.common.IsNeededShowTutorialUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object IsNeededShowTutorialUseCaseDefinition :
    Function2<Scope, DefinitionParameters, IsNeededShowTutorialUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): IsNeededShowTutorialUseCase {
        return IsNeededShowTutorialUseCase(
            scope.get()
        )
    }
}
