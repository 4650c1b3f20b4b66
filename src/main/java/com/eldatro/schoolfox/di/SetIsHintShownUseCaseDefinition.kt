/*
 * Builds a SetIsHintShownUseCase for Koin from the SettingsRepository in the calling scope. This
 * is the same dependency that GetIsHintShownUseCaseDefinition resolves.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.hint.SetIsHintShownUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetIsHintShownUseCaseDefinition : (Scope, DefinitionParameters) -> SetIsHintShownUseCase {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetIsHintShownUseCase {
        // The repository is resolved per call, from whichever scope invoke receives.
        return SetIsHintShownUseCase(scope.get<SettingsRepository>())
    }

}
