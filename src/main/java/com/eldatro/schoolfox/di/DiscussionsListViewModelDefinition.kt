/*
 * Builds a DiscussionsListViewModel for Koin from one DiscussionParams supplied by the caller and
 * four use cases resolved from the current scope. They are passed to the constructor in the order
 * they are declared.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.entities.DiscussionParams
import com.eldatro.schoolfox.domain.common.GetCurrentUserInfoUseCase
import com.eldatro.schoolfox.domain.discussions.GetDiscussionsUseCase
import com.eldatro.schoolfox.domain.discussions.IsHasUnreadDiscussionsUseCase
import com.eldatro.schoolfox.domain.inventory.CurrentInventoryFlowUseCase
import com.eldatro.schoolfox.presentation.screen.discussions.list.DiscussionsListViewModel
import org.koin.core.definition.Definition

/**
 * The DiscussionParams must be the first of the caller's parameters. The reified get() infers its
 * lookup type from each local's declared type, so these type annotations cannot be dropped.
 */
val DiscussionsListViewModelDefinition: Definition<DiscussionsListViewModel> = {
    val params: DiscussionParams = it.component1()

    val getDiscussionsUseCase: GetDiscussionsUseCase = get()
    val getCurrentUserInfoUseCase: GetCurrentUserInfoUseCase = get()
    val isHasUnreadDiscussionsUseCase: IsHasUnreadDiscussionsUseCase = get()
    val currentInventoryFlowUseCase: CurrentInventoryFlowUseCase = get()

    DiscussionsListViewModel(
        params,
        getDiscussionsUseCase,
        getCurrentUserInfoUseCase,
        isHasUnreadDiscussionsUseCase,
        currentInventoryFlowUseCase
    )
}
