/*
 * Builds an ActivatedAppsViewModel for Koin, ignoring any caller parameters and resolving all
 * three constructor dependencies from the scope, each by the type expected at its position.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.presentation.screen.apps.ActivatedAppsViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ActivatedAppsViewModelDefinition : (
    Scope,
    DefinitionParameters
) -> ActivatedAppsViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): ActivatedAppsViewModel {
        return ActivatedAppsViewModel(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
