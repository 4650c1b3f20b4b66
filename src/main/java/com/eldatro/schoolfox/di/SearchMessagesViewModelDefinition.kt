/*
 * Creates SearchMessagesViewModel from an Int given as the first definition parameter and a
 * GetMessagesUseCase taken from the scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.messages.GetMessagesUseCase
import com.eldatro.schoolfox.presentation.screen.message.SearchMessagesViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SearchMessagesViewModelDefinition: Function2<Scope, DefinitionParameters, SearchMessagesViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SearchMessagesViewModel {
        // Parameter zero must be an Int. A missing or differently typed value fails here.
        return SearchMessagesViewModel(p2.component1<Int>(),
            p1.get<GetMessagesUseCase>())
    }
}
