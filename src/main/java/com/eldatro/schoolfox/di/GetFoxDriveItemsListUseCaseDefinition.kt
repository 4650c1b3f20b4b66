/*
 * Supplies Koin with a GetFoxDriveItemsListUseCase built from the settings and FoxDrive
 * repositories found in the resolving scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveItemsListUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetFoxDriveItemsListUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetFoxDriveItemsListUseCase> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetFoxDriveItemsListUseCase {
    val settingsRepository: SettingsRepository = scope.get()
    val foxDriveRepository: FoxDriveRepository = scope.get()
    // Settings is passed first and the FoxDrive repository second, matching the constructor's
    // positional parameters.
    return GetFoxDriveItemsListUseCase(settingsRepository, foxDriveRepository)
  }
}
