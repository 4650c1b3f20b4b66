/*
 * Builds an UpdatePupilUseCase for Koin from the PupilsRepository and the TrackingClient resolved
 * in the scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.pupils.PupilsRepository
import com.eldatro.schoolfox.domain.pupil.UpdatePupilUseCase
import com.eldatro.schoolfox.tracking.TrackingClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdatePupilUseCaseDefinition : Function2<Scope, DefinitionParameters, UpdatePupilUseCase> {
  /**
   * Unlike the repository-only definitions, this one also needs a TrackingClient binding, or
   * resolution fails. The parameters are unused.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdatePupilUseCase =
      UpdatePupilUseCase(
        scope.get<PupilsRepository>(null, null),
        scope.get<TrackingClient>(null, null)
      )
}
