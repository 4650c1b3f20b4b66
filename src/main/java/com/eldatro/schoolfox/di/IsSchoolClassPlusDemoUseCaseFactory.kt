/*
 * Creates an IsSchoolClassPlusDemoUseCase when Koin requests one, resolving both constructor
 * dependencies from the scope and ignoring any parameters given at injection.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.schoolclass.IsSchoolClassPlusDemoUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IsSchoolClassPlusDemoUseCaseFactory :
    Function2<Scope, DefinitionParameters, IsSchoolClassPlusDemoUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IsSchoolClassPlusDemoUseCase =
        IsSchoolClassPlusDemoUseCase(scope.get(), scope.get())
}
