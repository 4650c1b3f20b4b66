/*
 * Serves as a Koin definition that creates a CurrentSchoolClassUseCase, filling both constructor
 * arguments with scope lookups whose types come from the constructor signature.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.schoolclass.CurrentSchoolClassUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CurrentSchoolClassUseCaseFactory :
    Function2<Scope, DefinitionParameters, CurrentSchoolClassUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CurrentSchoolClassUseCase =
        CurrentSchoolClassUseCase(scope.get(), scope.get())
}
