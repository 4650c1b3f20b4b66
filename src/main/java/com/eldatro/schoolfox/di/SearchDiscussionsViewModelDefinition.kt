/*
 * Provides Koin with a SearchDiscussionsViewModel whose discussions and current-user use cases
 * come from the scope. Invoke ignores its parameters, so callers need to pass none.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.presentation.screen.discussions.search.SearchDiscussionsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SearchDiscussionsViewModelDefinition :
    Function2<Scope, DefinitionParameters, SearchDiscussionsViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SearchDiscussionsViewModel = SearchDiscussionsViewModel(
        getDiscussionsUseCase = scope.get(),
        getCurrentUserInfoUseCase = scope.get()
    )
}
