/*
 * Builds an AccessDemoClassViewModel for Koin. Its shape matches a Koin definition lambda, it
 * ignores the definition parameters, and it resolves both use cases from the scope by their
 * constructor types.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.presentation.screen.demo.AccessDemoClassViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AccessDemoClassViewModelDefinition :
    Function2<Scope, DefinitionParameters, AccessDemoClassViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): AccessDemoClassViewModel = AccessDemoClassViewModel(
        createDemoClassUseCase = scope.get(),
        resendDemoClassEmailUseCase = scope.get()
    )
}
