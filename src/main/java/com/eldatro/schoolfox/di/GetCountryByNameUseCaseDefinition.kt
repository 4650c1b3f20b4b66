/*
 * Supplies Koin with a GetCountryByNameUseCase built on the CountriesRepository taken from the
 * scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.countries.CountriesRepository
import com.eldatro.schoolfox.domain.common.GetCountryByNameUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetCountryByNameUseCaseDefinition : Function2<Scope, DefinitionParameters,
    GetCountryByNameUseCase> {
  /**
   * Resolution is by type alone, with no qualifier, so the default CountriesRepository binding is
   * the one injected.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetCountryByNameUseCase =
      GetCountryByNameUseCase(
        scope.get<CountriesRepository>(null, null)
      )
}
