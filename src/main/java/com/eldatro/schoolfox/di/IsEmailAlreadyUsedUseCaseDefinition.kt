/*
 * Provides Koin with an IsEmailAlreadyUsedUseCase backed by the RegistrationRepository found in
 * the scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.registration.RegistrationRepository
import com.eldatro.schoolfox.domain.registration.IsEmailAlreadyUsedUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IsEmailAlreadyUsedUseCaseDefinition : Function2<Scope, DefinitionParameters,
    IsEmailAlreadyUsedUseCase> {
  /**
   * The lookup takes the unqualified RegistrationRepository binding and forwards no parameters.
   * The DefinitionParameters argument is ignored.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): IsEmailAlreadyUsedUseCase =
      IsEmailAlreadyUsedUseCase(
        scope.get<RegistrationRepository>(null, null)
      )
}
