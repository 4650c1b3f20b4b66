/*
 * Creates a CheckTokenUseCase for Koin from the auth and settings repositories found in the scope,
 * ignoring the definition parameters.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.auth.AuthRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.auth.CheckTokenUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CheckTokenUseCaseDefinition : Function2<Scope, DefinitionParameters, CheckTokenUseCase> {
  /**
   * Each get call passes a null qualifier and null parameters, so Koin supplies the default,
   * unqualified binding of that type.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): CheckTokenUseCase =
      CheckTokenUseCase(
        scope.get<AuthRepository>(null, null),
        scope.get<SettingsRepository>(null, null)
      )
}
