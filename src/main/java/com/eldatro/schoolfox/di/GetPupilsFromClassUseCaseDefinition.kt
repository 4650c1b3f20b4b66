/*
 * Wires a GetPupilsFromClassUseCase for Koin with the settings and pupils repositories from the
 * scope, ignoring the definition parameters.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.pupils.PupilsRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.pupil.GetPupilsFromClassUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetPupilsFromClassUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetPupilsFromClassUseCase> {
  /**
   * The order here is settings first, then pupils, which is the reverse of the
   * GetPupilParentsUseCase definition, so take care when copying between them.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetPupilsFromClassUseCase =
      GetPupilsFromClassUseCase(
        scope.get<SettingsRepository>(null, null),
        scope.get<PupilsRepository>(null, null)
      )
}
