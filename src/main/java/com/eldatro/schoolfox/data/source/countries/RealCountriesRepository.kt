/*
 * Reads countries from a local source with a remote fallback, or only from remote when force is
 * set; a name found in neither throws RemoteFacadeException with NOT_FOUND and an empty message.
 */
package com.eldatro.schoolfox.data.source.countries

import com.eldatro.schoolfox.data.entities.Countries
import com.eldatro.schoolfox.data.facades.RemoteFacadeException
import com.eldatro.schoolfox.domain.model.MobileServiceCodes

class RealCountriesRepository(
    private val local: CountriesDataSource,
    private val remote: CountriesDataSource,
) : CountriesRepository {

    override suspend fun getAllCountries(force: Boolean): List<Countries> {
        return if (force) {
            remote.getCountries()
        } else {
            val countries = local.getCountries()
            // An empty local list counts as a miss, and the remote list is returned even if it is
            // also empty.
            countries.ifEmpty {
                remote.getCountries()
            }
        }
    }

    override suspend fun getCountryByName(name: String, force: Boolean): Countries {
        return if (force) {
            remote.getCountryByName(name) ?: throw RemoteFacadeException(MobileServiceCodes.NOT_FOUND, "")
        } else {
            // A null from local falls through to remote, and a null from both throws.
            local.getCountryByName(name) ?: remote.getCountryByName(name) ?: throw RemoteFacadeException(
                MobileServiceCodes.NOT_FOUND,
                ""
            )
        }
    }
}
