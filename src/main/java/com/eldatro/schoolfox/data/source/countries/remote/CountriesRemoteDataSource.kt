/*
 * Serves country data by first asking the remote facade to sync countries and then reading them
 * back from the persistence facade. Both steps run on the IO dispatcher, so callers get local data
 * that was just refreshed.
 */
package com.eldatro.schoolfox.data.source.countries.remote

import com.eldatro.schoolfox.data.entities.Countries
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.source.countries.CountriesDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CountriesRemoteDataSource(private val persistenceFacade: PersistenceFacade,
                                private val remoteFacade: RemoteFacade) : CountriesDataSource {



    override suspend fun getCountries(): List<Countries> = withContext(Dispatchers.IO) {
        // Refresh the local store from the server before reading it
        remoteFacade.syncCountries()
        persistenceFacade.getCountries()
    }

    /**
     * Every single-name lookup triggers a full country sync before the read, and the nullable
     * result is whatever the persistence facade returns for that name.
     */
    override suspend fun getCountryByName(name: String): Countries? = withContext(Dispatchers.IO) {
        remoteFacade.syncCountries()
        persistenceFacade.getCountry(name)
    }


}
