/*
 * Creates a SubmitPurchasedFeatureChangeRequestUseCase as a Koin definition from three scope
 * lookups, whose argument order follows the constructor with each type inferred per position.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.purchase.SubmitPurchasedFeatureChangeRequestUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubmitPurchasedFeatureChangeRequestUseCaseFactory : Function2<Scope, DefinitionParameters, SubmitPurchasedFeatureChangeRequestUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        SubmitPurchasedFeatureChangeRequestUseCase(scope.get(), scope.get(), scope.get())
}
