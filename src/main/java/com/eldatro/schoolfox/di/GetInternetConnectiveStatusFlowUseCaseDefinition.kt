/*
 * Creates a GetInternetConnectiveStatusFlowUseCase from the Android Context held in the Koin
 * scope; no repository is involved.
 */
package com.eldatro.schoolfox.di

import android.content.Context
import com.eldatro.schoolfox.domain.common.GetInternetConnectiveStatusFlowUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetInternetConnectiveStatusFlowUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetInternetConnectiveStatusFlowUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetInternetConnectiveStatusFlowUseCase =
        GetInternetConnectiveStatusFlowUseCase(scope.get<Context>())
}
