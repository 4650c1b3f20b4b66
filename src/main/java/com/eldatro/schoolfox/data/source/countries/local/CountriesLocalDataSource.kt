/*
 * Country data source backed by the persistence facade, running each read on the IO dispatcher so
 * the caller's dispatcher isn't blocked.
 */
package com.eldatro.schoolfox.data.source.countries.local

import com.eldatro.schoolfox.data.entities.Countries
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.source.countries.CountriesDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CountriesLocalDataSource(
    private val persistenceFacade: PersistenceFacade
) : CountriesDataSource {

    override suspend fun getCountries(): List<Countries> = withContext(Dispatchers.IO) {
        persistenceFacade.getCountries()
    }

    /**
     * A null result here is what the repository treats as a local miss before asking remote.
     */
    override suspend fun getCountryByName(name: String): Countries? =
        withContext(Dispatchers.IO) {
            persistenceFacade.getCountry(name)
        }
}
