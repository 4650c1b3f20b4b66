/*
 * Because isChecked is a var, toggling it changes this item's equals and hashCode.
 */
package com.eldatro.schoolfox.presentation.model.messages

data class MessagesSearchFilterItem(
    val id: Int,
    val title: Int,
    var isChecked: Boolean = false,
)
