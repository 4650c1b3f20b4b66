/*
 * Constructs a GetMessageUseCase for Koin from two scope lookups, so both dependencies must
 * already be bound or resolution fails.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.messages.GetMessageUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetMessageUseCaseFactory : Function2<Scope, DefinitionParameters, GetMessageUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        GetMessageUseCase(scope.get(), scope.get())
}
