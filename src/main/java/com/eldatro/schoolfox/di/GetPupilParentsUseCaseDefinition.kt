/*
 * Creates a GetPupilParentsUseCase for Koin from the pupils and settings repositories resolved in
 * the scope. The definition parameters go unused.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.pupils.PupilsRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.pupil.GetPupilParentsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetPupilParentsUseCaseDefinition : Function2<Scope, DefinitionParameters,
    GetPupilParentsUseCase> {
  /**
   * Arguments are passed positionally, with the pupils repository first and the settings
   * repository second.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetPupilParentsUseCase =
      GetPupilParentsUseCase(
        scope.get<PupilsRepository>(null, null),
        scope.get<SettingsRepository>(null, null)
      )
}
