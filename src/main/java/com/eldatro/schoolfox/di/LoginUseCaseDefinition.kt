/*
 * Koin definition that builds a LoginUseCase from one dependency resolved out of the scope; the
 * parameters argument is never read.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.auth.LoginUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoginUseCaseDefinition :
    Function2<Scope, DefinitionParameters, LoginUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): LoginUseCase {
        return LoginUseCase(
            scope.get(),
        )
    }
}
