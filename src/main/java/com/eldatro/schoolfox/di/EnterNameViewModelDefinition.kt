/*
 * Creates an EnterNameViewModel for Koin. The view model takes no constructor arguments, so both
 * the scope and the parameters are ignored.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.presentation.screen.registration.steps.entername.EnterNameViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EnterNameViewModelDefinition :
    Function2<Scope, DefinitionParameters, EnterNameViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): EnterNameViewModel = EnterNameViewModel()
}
