/*
 * Builds a GetIsHintShownUseCase for Koin. Its only dependency is the SettingsRepository resolved
 * from the calling scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.hint.GetIsHintShownUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetIsHintShownUseCaseDefinition : (Scope, DefinitionParameters) -> GetIsHintShownUseCase {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetIsHintShownUseCase {
        // The lookup happens at invoke time, so the repository must already be defined when this
        // runs.
        return GetIsHintShownUseCase(scope.get<SettingsRepository>())
    }

}
