/*
 * Wires a GetAllCountriesUseCase for Koin to the CountriesRepository resolved from the calling
 * scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.countries.CountriesRepository
import com.eldatro.schoolfox.domain.common.GetAllCountriesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAllCountriesUseCaseDefinition : Function2<Scope, DefinitionParameters,
    GetAllCountriesUseCase> {
  /**
   * The DefinitionParameters argument is unused, so parameters passed by a caller have no effect
   * on the result.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAllCountriesUseCase =
      GetAllCountriesUseCase(
        scope.get<CountriesRepository>(null, null)
      )
}
