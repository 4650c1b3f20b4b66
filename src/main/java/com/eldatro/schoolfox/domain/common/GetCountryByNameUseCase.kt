/*
 * Looks up a country by name through the countries repository and wraps the possibly null match in
 * a success result, so a missing country is not a failure.
 */
package com.eldatro.schoolfox.domain.common

import com.eldatro.schoolfox.data.entities.Countries
import com.eldatro.schoolfox.data.source.countries.CountriesRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class GetCountryByNameUseCase(
    private val countriesRepository: CountriesRepository
) : BaseUseCase<Countries?, GetCountryByNameUseCase.Params>() {

    override suspend fun run(params: Params): Result<Countries?> {
        val result = countriesRepository.getCountryByName(params.name, params.withSync)
        return Result.Success.Value(result)
    }

    /**
     * withSync is passed to the repository unchanged and defaults to false.
     */
    data class Params(
        val name: String,
        val withSync: Boolean = false
    )
}
