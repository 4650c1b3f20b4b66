/*
 * Builds a GetSystemMessagesUseCase for Koin from the system-messages and settings repositories of
 * the current scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.systemMessages.SystemMessagesRepository
import com.eldatro.schoolfox.domain.systemmessages.GetSystemMessagesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetSystemMessagesUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetSystemMessagesUseCase> {
    /**
     * The system-messages repository is passed first and settings second, which is the reverse of
     * the other definitions here that take SettingsRepository; the parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSystemMessagesUseCase =
        GetSystemMessagesUseCase(
            scope.get<SystemMessagesRepository>(),
            scope.get<SettingsRepository>(),
        )
}
