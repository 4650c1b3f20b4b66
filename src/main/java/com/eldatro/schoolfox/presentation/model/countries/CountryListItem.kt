/*
 * Pairs one country with whether it is currently selected, forming a list entry.
 */
package com.eldatro.schoolfox.presentation.model.countries

import com.eldatro.schoolfox.data.entities.Countries

data class CountryListItem(
    val country: Countries,
    val isSelected: Boolean
)
