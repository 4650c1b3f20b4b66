/*
 * Supplies a SetExpirationPopupSkipDateUseCase to Koin, resolving its one constructor dependency
 * from the scope without reading the definition parameters.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.purchase.SetExpirationPopupSkipDateUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetExpirationPopupSkipDateUseCaseFactory : Function2<Scope, DefinitionParameters, SetExpirationPopupSkipDateUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        SetExpirationPopupSkipDateUseCase(scope.get())
}
