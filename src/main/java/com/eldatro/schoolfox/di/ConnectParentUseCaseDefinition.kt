/*
 * Koin definition that builds a ConnectParentUseCase from three dependencies resolved out of the
 * scope, ignoring the passed parameters.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.registration.ConnectParentUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ConnectParentUseCaseDefinition :
    Function2<Scope, DefinitionParameters, ConnectParentUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): ConnectParentUseCase {
        // Each get() takes its type from the matching constructor parameter, resolved left to
        // right.
        return ConnectParentUseCase(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
