/*
 * Koin definition that builds a ConnectTeacherUseCase from three scope-resolved dependencies; the
 * definition parameters go unused.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.registration.ConnectTeacherUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ConnectTeacherUseCaseDefinition :
    Function2<Scope, DefinitionParameters, ConnectTeacherUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): ConnectTeacherUseCase {
        // Each invoke makes a new instance, and Koin fails the call if any dependency has no
        // definition.
        return ConnectTeacherUseCase(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
