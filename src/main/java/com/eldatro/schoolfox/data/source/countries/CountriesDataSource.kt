/*
 * Country lookups a source may supply; any method an implementation doesn't override throws
 * UnsupportedOperationException when called.
 */
package com.eldatro.schoolfox.data.source.countries

import com.eldatro.schoolfox.data.entities.Countries

interface CountriesDataSource {

    suspend fun getCountries(): List<Countries> = throw UnsupportedOperationException()

    suspend fun getCountryByName(name: String): Countries? =
        throw UnsupportedOperationException()

}
