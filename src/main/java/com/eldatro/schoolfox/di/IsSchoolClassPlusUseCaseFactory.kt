/*
 * Builds an IsSchoolClassPlusUseCase for Koin by fetching its two dependencies from the scope,
 * typed by the constructor's parameter declarations.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.schoolclass.IsSchoolClassPlusUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IsSchoolClassPlusUseCaseFactory : Function2<Scope, DefinitionParameters, IsSchoolClassPlusUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IsSchoolClassPlusUseCase =
        IsSchoolClassPlusUseCase(scope.get(), scope.get())
}
