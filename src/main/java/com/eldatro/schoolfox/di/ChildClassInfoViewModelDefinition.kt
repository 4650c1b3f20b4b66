/*
 * Supplies Koin with a ChildClassInfoViewModel. The parameters are unused, and both use cases come
 * from the scope, each looked up by its declared type.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.presentation.screen.childclassinfo.ChildClassInfoViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChildClassInfoViewModelDefinition :
    Function2<Scope, DefinitionParameters, ChildClassInfoViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ChildClassInfoViewModel = ChildClassInfoViewModel(
        getChildClassInfoUseCase = scope.get(),
        currentInventoryFlowUseCase = scope.get()
    )
}
