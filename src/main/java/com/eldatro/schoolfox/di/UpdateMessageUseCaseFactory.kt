/*
 * Builds an UpdateMessageUseCase for Koin, pulling both of its constructor arguments from the
 * scope by inferred type.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.messages.UpdateMessageUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateMessageUseCaseFactory : Function2<Scope, DefinitionParameters, UpdateMessageUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        UpdateMessageUseCase(scope.get(), scope.get())
}
