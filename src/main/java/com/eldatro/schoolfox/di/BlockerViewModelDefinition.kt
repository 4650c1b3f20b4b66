/*
 * Creates a BlockerViewModel from two positional Koin parameters plus two dependencies resolved
 * from the scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.presentation.screen.purchase.blocker.BlockerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BlockerViewModelDefinition :
    Function2<Scope, DefinitionParameters, BlockerViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): BlockerViewModel = parameters.run {
        // Destructuring reads parameter 0 as closeScreen and parameter 1 as isTrialGrant, so
        // callers must pass them in that order.
        val (closeScreen: String, isTrialGrant: Boolean) = this
        BlockerViewModel(closeScreen, isTrialGrant,scope.get(), scope.get())
    }
}
