/*
 * Koin definition that creates a ResendDemoClassEmailUseCase from a single dependency resolved
 * from the scope and does not use the definition parameters.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.registration.ResendDemoClassEmailUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResendDemoClassEmailUseCaseDefinition :
    Function2<Scope, DefinitionParameters, ResendDemoClassEmailUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): ResendDemoClassEmailUseCase {
        return ResendDemoClassEmailUseCase(
            scope.get()
        )
    }
}
