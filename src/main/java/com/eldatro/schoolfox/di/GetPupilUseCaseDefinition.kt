/*
 * Gives a GetPupilUseCase its PupilsRepository for Koin, resolved by type from the scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.pupils.PupilsRepository
import com.eldatro.schoolfox.domain.pupil.GetPupilUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetPupilUseCaseDefinition : Function2<Scope, DefinitionParameters, GetPupilUseCase> {
  /**
   * Nothing is read from the parameters, so the result depends only on the scope's bindings.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetPupilUseCase =
      GetPupilUseCase(
        scope.get<PupilsRepository>(null, null)
      )
}
