package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.presentation.screen.purchase.contactsales.ContactSalesViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ContactSalesViewModelDefinition :
    Function2<Scope, DefinitionParameters, ContactSalesViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ContactSalesViewModel = parameters.run {
        // The five parameters are read by position, so the caller must pass them in exactly this
        // order: id, purchaseId, isPrincipal, isAskMeTomorrowEnabled, isUpSelling. A
        // wrong type at any position fails the cast.
        val (id: String, purchaseId: String, isPrincipal: Boolean, isAskMeTomorrowEnabled: Boolean, isUpSelling: Boolean) = this
        ContactSalesViewModel(
            id = id,
            purchaseId = purchaseId,
            isPrincipal = isPrincipal,
            isAskMeTomorrowEnabled = isAskMeTomorrowEnabled,
            isUpSelling = isUpSelling,
            submitPurchasedFeatureChangeRequestUseCase = scope.get(),
            setExpirationPopupSkipDateUseCase = scope.get(),
            resetCurrentClassAndPupilUseCase = scope.get(),
        )
    }
}
