/*
 * Koin definition that produces a GetFcmTokenFlowUseCase whose only dependency, a
 * SettingsRepository, comes from the scope doing the injection.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.auth.GetFcmTokenFlowUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetFcmTokenFlowUseCaseDefinition : (Scope, DefinitionParameters) -> GetFcmTokenFlowUseCase {
    override fun invoke(scope: Scope, it: DefinitionParameters): GetFcmTokenFlowUseCase {
        // Each invoke call resolves the repository again and returns a newly constructed use case.
        val settingsRepository = scope.get<SettingsRepository>()
        return GetFcmTokenFlowUseCase(
            settingsRepository
        )
    }
}
