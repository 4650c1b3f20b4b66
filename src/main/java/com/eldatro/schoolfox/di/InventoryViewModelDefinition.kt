/*
 * Builds an InventoryViewModel for Koin from thirteen dependencies, all resolved from the current
 * scope: twelve use cases and one ExpirationHelper. No caller parameters are read, so the view
 * model can be obtained without passing any.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.helpers.ExpirationHelper
import com.eldatro.schoolfox.domain.auth.CheckTokenUseCase
import com.eldatro.schoolfox.domain.common.CurrentLanguageFlowUseCase
import com.eldatro.schoolfox.domain.common.GetCurrentUserFlowUseCase
import com.eldatro.schoolfox.domain.common.SetInventoryIdsUseCase
import com.eldatro.schoolfox.domain.hint.GetIsHintShownUseCase
import com.eldatro.schoolfox.domain.inventory.CurrentInventoryIdFlowUseCase
import com.eldatro.schoolfox.domain.inventory.GetInventoriesUseCase
import com.eldatro.schoolfox.domain.inventory.GetUpdatingAppStatusUseCase
import com.eldatro.schoolfox.domain.inventory.InitSyncWorkersUseCase
import com.eldatro.schoolfox.domain.inventory.SetDialogReadStatusUseCase
import com.eldatro.schoolfox.domain.purchase.CheckIsFeatureEnabledForSchoolUseCase
import com.eldatro.schoolfox.domain.schoolclass.SetEmployeesParticipantsTypeUseCase
import com.eldatro.schoolfox.presentation.screen.inventory.InventoryViewModel
import org.koin.core.definition.Definition

/**
 * The short local names mean nothing to get(). Only each local's declared type selects the
 * definition, because the reified get() infers its type from the annotation. If any definition is
 * missing, resolution fails before the constructor runs. Arguments are passed by position, so the
 * constructor call must follow the view model's parameter list, not the order in which the locals
 * are fetched.
 */
val InventoryViewModelDefinition: Definition<InventoryViewModel> = {
    val giuc: GetInventoriesUseCase = get()
    val ctuc: CheckTokenUseCase = get()
    val cifefsuc: CheckIsFeatureEnabledForSchoolUseCase = get()
    val iswuc: InitSyncWorkersUseCase = get()
    val helper: ExpirationHelper = get()
    val siiuc: SetInventoryIdsUseCase = get()
    val clfuc: CurrentLanguageFlowUseCase = get()
    val gcufuc: GetCurrentUserFlowUseCase = get()
    val ciifuc: CurrentInventoryIdFlowUseCase = get()
    val guasuc: GetUpdatingAppStatusUseCase = get()
    val septuc: SetEmployeesParticipantsTypeUseCase = get()
    val sdrsuc: SetDialogReadStatusUseCase = get()
    val gihsuc: GetIsHintShownUseCase = get()
    InventoryViewModel(
        giuc,
        ctuc,
        cifefsuc,
        iswuc,
        helper,
        siiuc,
        clfuc,
        gcufuc,
        ciifuc,
        guasuc,
        septuc,
        sdrsuc,
        gihsuc
    )
}
