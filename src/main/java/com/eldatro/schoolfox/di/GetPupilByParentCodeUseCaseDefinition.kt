/*
 * Builds a GetPupilByParentCodeUseCase for Koin using the RegistrationRepository looked up in the
 * scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.registration.RegistrationRepository
import com.eldatro.schoolfox.domain.registration.GetPupilByParentCodeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetPupilByParentCodeUseCaseDefinition : Function2<Scope, DefinitionParameters,
    GetPupilByParentCodeUseCase> {
  /**
   * The incoming DefinitionParameters are dropped rather than forwarded, so the repository is
   * resolved with no parameters.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetPupilByParentCodeUseCase =
      GetPupilByParentCodeUseCase(
        scope.get<RegistrationRepository>(null, null)
      )
}
