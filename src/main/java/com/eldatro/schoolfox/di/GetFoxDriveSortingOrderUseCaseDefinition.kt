/*
 * Produces a GetFoxDriveSortingOrderUseCase for Koin, backed by the SettingsRepository from the
 * scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveSortingOrderUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetFoxDriveSortingOrderUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetFoxDriveSortingOrderUseCase> {
  /**
   * The definition parameters are ignored. If no SettingsRepository can be resolved from the
   * scope, Koin's get fails instead of returning null.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetFoxDriveSortingOrderUseCase =
      GetFoxDriveSortingOrderUseCase(
        scope.get<SettingsRepository>(null, null)
      )
}
