/*
 * Koin definition that constructs a RegisterParentUseCase with its one dependency taken from the
 * scope; the definition parameters are not read.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.registration.RegisterParentUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RegisterParentUseCaseDefinition :
    Function2<Scope, DefinitionParameters, RegisterParentUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): RegisterParentUseCase {
        return RegisterParentUseCase(
            scope.get(),
        )
    }
}
