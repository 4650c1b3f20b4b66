/*
 * Builds a SetDialogReadStatusUseCase for Koin from the SettingsRepository of the resolving scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.inventory.SetDialogReadStatusUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetDialogReadStatusUseCaseDefinition :
    Function2<Scope, DefinitionParameters, SetDialogReadStatusUseCase> {
    /**
     * Like the definition for GetDialogReadStatusUseCase, it depends only on SettingsRepository;
     * the parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetDialogReadStatusUseCase =
        SetDialogReadStatusUseCase(
            scope.get<SettingsRepository>(),
        )
}
