/*
 * Builds a CountriesLocalDataSource whose only dependency, the PersistenceFacade, is resolved from
 * the Koin scope passed in on each invocation.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.source.countries.local.CountriesLocalDataSource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CountriesLocalDataSourceDefinition : (Scope, DefinitionParameters) -> CountriesLocalDataSource {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): CountriesLocalDataSource {
        // Koin throws here if the scope has no PersistenceFacade definition.
        return CountriesLocalDataSource(
            scope.get<PersistenceFacade>()
        )
    }
}
