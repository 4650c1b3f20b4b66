/*
 * Assembles the countries repository from two CountriesDataSource instances that differ only in
 * their type qualifiers, and returns the RealCountriesRepository as the CountriesRepository
 * interface.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.countries.CountriesDataSource
import com.eldatro.schoolfox.data.source.countries.CountriesRepository
import com.eldatro.schoolfox.data.source.countries.RealCountriesRepository
import com.eldatro.schoolfox.data.source.countries.local.CountriesLocalDataSource
import com.eldatro.schoolfox.data.source.countries.remote.CountriesRemoteDataSource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

internal object CountriesRepositoryDefinition : (Scope, DefinitionParameters) -> CountriesRepository {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): CountriesRepository {
        // Both lookups request the same interface type, so each needs a definition registered
        // under the matching TypeQualifier. The local source goes first and the remote second, and
        // swapping them would swap their roles in the repository.
        return RealCountriesRepository(
            scope.get<CountriesDataSource>(TypeQualifier(CountriesLocalDataSource::class)),
            scope.get<CountriesDataSource>(TypeQualifier(CountriesRemoteDataSource::class))
        )
    }
}
