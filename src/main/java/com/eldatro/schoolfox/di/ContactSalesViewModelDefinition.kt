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
        // order: invoiceNumber, orderNumber, isNewPrices, needShowPurchaseOptions, isTrialGrant. A
        // wrong type at any position fails the cast.
        val (invoiceNumber: String, orderNumber: String, isNewPrices: Boolean, needShowPurchaseOptions: Boolean, isTrialGrant: Boolean) = this
        ContactSalesViewModel(
            invoiceNumber = invoiceNumber,
            orderNumber = orderNumber,
            isNewPrices = isNewPrices,
            needShowPurchaseOptions = needShowPurchaseOptions,
            isTrialGrant = isTrialGrant,
            submitPurchasedFeatureChangeRequestUseCase = scope.get(),
            setExpirationPopupSkipDateUseCase = scope.get(),
            resetCurrentClassAndPupilUseCase = scope.get(),
        )
    }
}
