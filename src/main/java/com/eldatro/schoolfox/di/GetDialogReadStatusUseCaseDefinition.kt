/*
 * Builds a GetDialogReadStatusUseCase for Koin from its only dependency, the SettingsRepository,
 * which it fetches from the scope doing the resolving.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.inventory.GetDialogReadStatusUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetDialogReadStatusUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetDialogReadStatusUseCase> {
    /**
     * Each call builds a new instance and ignores the parameters; the lookup fails if the scope
     * cannot supply a SettingsRepository.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetDialogReadStatusUseCase =
        GetDialogReadStatusUseCase(
            scope.get<SettingsRepository>(),
        )
}
