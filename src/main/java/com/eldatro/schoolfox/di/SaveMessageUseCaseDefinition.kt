/*
 * Builds a SaveMessageUseCase for Koin from the messages and settings repositories and a
 * FileHelper, all resolved from the scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.helpers.FileHelper
import com.eldatro.schoolfox.data.source.messages.MessagesRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.messages.SaveMessageUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SaveMessageUseCaseDefinition :
    Function2<Scope, DefinitionParameters, SaveMessageUseCase> {
    /**
     * The three lookups run in constructor order; the parameters are unused, and any missing
     * definition stops the use case from being built.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SaveMessageUseCase = SaveMessageUseCase(
        scope.get<MessagesRepository>(),
        scope.get<SettingsRepository>(),
        scope.get<FileHelper>(),
    )
}
