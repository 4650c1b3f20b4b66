/*
 * Koin definition that builds a RegisterTeacherUseCase around one scope-resolved dependency whose
 * type comes from the constructor; the definition parameters are ignored.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.registration.RegisterTeacherUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RegisterTeacherUseCaseDefinition :
    Function2<Scope, DefinitionParameters, RegisterTeacherUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): RegisterTeacherUseCase {
        return RegisterTeacherUseCase(
            scope.get()
        )
    }
}
