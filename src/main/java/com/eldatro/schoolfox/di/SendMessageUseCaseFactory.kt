/*
 * Constructs a SendMessageUseCase through two scope lookups, letting Koin match each argument to a
 * definition by its inferred type.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.messages.SendMessageUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SendMessageUseCaseFactory : Function2<Scope, DefinitionParameters, SendMessageUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        SendMessageUseCase(scope.get(), scope.get())
}
