/*
 * Supplies a WebSsoViewModel with no dependencies. Neither the scope nor the parameters are used,
 * so each call simply constructs a new instance.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.presentation.screen.loginsso.websso.WebSsoViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object WebSsoViewModelDefinition: Function2<Scope, DefinitionParameters, WebSsoViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): WebSsoViewModel {
        return WebSsoViewModel()
    }
}
