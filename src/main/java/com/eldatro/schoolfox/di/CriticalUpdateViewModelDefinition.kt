/*
 * Builds a CriticalUpdateViewModel with no dependencies; the scope and any parameters passed by
 * the caller are ignored.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.presentation.screen.systemmessage.CriticalUpdateViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CriticalUpdateViewModelDefinition : (
    Scope,
    DefinitionParameters
) -> CriticalUpdateViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): CriticalUpdateViewModel {
        return CriticalUpdateViewModel()
    }
}
