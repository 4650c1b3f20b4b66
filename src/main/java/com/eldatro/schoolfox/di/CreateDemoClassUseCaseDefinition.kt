/*
 * Koin definition that creates a CreateDemoClassUseCase around a single dependency pulled from the
 * scope, without reading the definition parameters.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.registration.CreateDemoClassUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CreateDemoClassUseCaseDefinition :
    Function2<Scope, DefinitionParameters, CreateDemoClassUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): CreateDemoClassUseCase {
        // The argument's type is inferred from the constructor parameter.
        return CreateDemoClassUseCase(
            scope.get()
        )
    }
}
