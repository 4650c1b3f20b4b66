/*
 * Produces a GetTodayAbsenceMessagesUseCase as a Koin definition, resolving its two constructor
 * arguments from the scope by their inferred types on each invocation.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.messages.GetTodayAbsenceMessagesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetTodayAbsenceMessagesUseCaseFactory : Function2<Scope, DefinitionParameters, GetTodayAbsenceMessagesUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        GetTodayAbsenceMessagesUseCase(scope.get(), scope.get())
}
