/*
 * Holds the loaded countries and the current search text, and combines them into the rows the
 * chooser shows. Loading starts at construction through the use case. The result fills
 * countriesLiveData and clears the progress flag. Rows keep countries whose nativeName contains
 * the trimmed query, ignoring case, sorted by nativeName, and mark the one whose name equals
 * selectedCountry, ignoring case.
 */
package com.eldatro.schoolfox.presentation.screen.countries

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.eldatro.schoolfox.common.extension.CombinedLiveData
import com.eldatro.schoolfox.data.entities.Countries
import com.eldatro.schoolfox.domain.common.GetAllCountriesUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel
import com.eldatro.schoolfox.presentation.model.countries.CountryListItem

class ChooseCountryViewModel(
        selectedCountry: String?,
        private val getAllCountriesUseCase: GetAllCountriesUseCase
) : BaseViewModel() {

    private val countriesLiveData = MutableLiveData<List<Countries>>()
    /**
     * Starts as "" so every nativeName matches until the user types.
     */
    private val queryLiveData = MutableLiveData<String>("")

    val countries: LiveData<List<CountryListItem>> = CombinedLiveData(
            arrayOf(countriesLiveData, queryLiveData)
    ) { data ->
        val countries = data[0] as List<Countries>
        val query = data[1] as String
        // For example, the query " fr " trims to "fr" and keeps "France".
        countries.filter { it.nativeName.contains(query.trim(), true) }
                .sortedBy { it.nativeName }
                .map { CountryListItem(it, it.name.equals(selectedCountry, true)) }
    }

    init {
        onLoad()
    }

    override fun onLoad(withSync: Boolean) {
        super.onLoad(withSync)

        showProgressLiveData.value = true
        // A failure, or a success value that is not a list, gives an empty list, which clears the
        // rows instead of keeping stale data.
        getAllCountriesUseCase(viewModelScope, GetAllCountriesUseCase.Params(withSync)) { result ->
            countriesLiveData.value = (result as? Result.Success.Value)?.value as? List<Countries> ?: listOf()
            showProgressLiveData.value = false
        }
    }

    fun onRefresh() {
        // Syncs only when online. Offline, it emits the no-connection action and leaves the list
        // unchanged.
        if (isInternetAvailable) onLoad(withSync = true)
        else showNoInternetConnectionActionLiveData.value = Any()
    }

    fun onQueryChanged(query: String) {
        queryLiveData.value = query
    }
}
