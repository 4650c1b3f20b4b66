/*
 * Builds a CheckExpirationUseCase for a Koin definition by resolving its three constructor
 * dependencies from the given scope, each by its inferred type.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.purchase.CheckExpirationUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CheckExpirationUseCaseFactory : Function2<Scope, DefinitionParameters, CheckExpirationUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        CheckExpirationUseCase(scope.get(), scope.get(), scope.get())
}
