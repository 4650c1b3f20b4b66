/*
 * Loads the country list from the countries repository and returns it wrapped as a success value.
 * The caller's sync flag is passed to the repository unchanged.
 */
package com.eldatro.schoolfox.domain.common

import com.eldatro.schoolfox.data.entities.Countries
import com.eldatro.schoolfox.data.source.countries.CountriesRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class GetAllCountriesUseCase(private val countriesRepository: CountriesRepository) :
    BaseUseCase<List<Countries>, GetAllCountriesUseCase.Params>() {

    override suspend fun run(params: Params): Result<List<Countries>> {
        val countries = countriesRepository.getAllCountries(params.withSync)
        return Result.Success.Value(countries)
    }

    /**
     * withSync is false unless the caller sets it.
     */
    data class Params(val withSync: Boolean = false)
}
