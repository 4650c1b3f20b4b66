/*
 * Creates a ValidateInvitationCodeUseCase for Koin from the RegistrationRepository in the scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.registration.RegistrationRepository
import com.eldatro.schoolfox.domain.registration.ValidateInvitationCodeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ValidateInvitationCodeUseCaseDefinition : Function2<Scope, DefinitionParameters,
    ValidateInvitationCodeUseCase> {
  /**
   * The same RegistrationRepository type also feeds the parent-code and email use cases. Here it
   * is resolved unqualified, and the definition parameters are left unread.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ValidateInvitationCodeUseCase =
      ValidateInvitationCodeUseCase(
        scope.get<RegistrationRepository>(null, null)
      )
}
