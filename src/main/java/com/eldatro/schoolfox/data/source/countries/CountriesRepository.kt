/*
 * Country reads for callers; unlike the data source, the by-name lookup never returns null, and
 * force defaults to false.
 */
package com.eldatro.schoolfox.data.source.countries

import com.eldatro.schoolfox.data.entities.Countries

interface CountriesRepository {

    suspend fun getAllCountries(force: Boolean = false): List<Countries>

    suspend fun getCountryByName(name: String, force: Boolean = false): Countries
}
