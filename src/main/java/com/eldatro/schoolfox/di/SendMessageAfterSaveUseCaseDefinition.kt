/*
 * Builds a SendMessageAfterSaveUseCase for Koin from the messages and settings repositories of the
 * resolving scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.messages.MessagesRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.messages.SendMessageAfterSaveUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SendMessageAfterSaveUseCaseDefinition :
    Function2<Scope, DefinitionParameters, SendMessageAfterSaveUseCase> {
    /**
     * Each call returns a new instance and ignores the parameters; both repositories must be
     * registered, or the lookups fail.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SendMessageAfterSaveUseCase =
        SendMessageAfterSaveUseCase(
            scope.get<MessagesRepository>(),
            scope.get<SettingsRepository>(),
        )
}
