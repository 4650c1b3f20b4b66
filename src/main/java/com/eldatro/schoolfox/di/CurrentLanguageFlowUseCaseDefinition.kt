/*
 * Creates a CurrentLanguageFlowUseCase for Koin and hands it the SettingsRepository resolved from
 * the scope that asks for it.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.common.CurrentLanguageFlowUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for CurrentLanguageFlowUseCase.
 */
@Suppress("UNCHECKED_CAST")
internal object CurrentLanguageFlowUseCaseDefinition : Function2<Scope, DefinitionParameters, CurrentLanguageFlowUseCase> {
    /**
     * Matches the Scope-receiver definition shape, so Koin supplies the scope and any parameters.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): CurrentLanguageFlowUseCase {
        return CurrentLanguageFlowUseCase(
            scope.get<SettingsRepository>()
        )
    }
}
