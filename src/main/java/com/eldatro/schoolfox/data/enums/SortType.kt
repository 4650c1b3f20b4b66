/*
 * Lists the sort orders and turns a stored ordinal back into one.
 */
package com.eldatro.schoolfox.data.enums

enum class SortType {
    NAME_ASCENDING,
    NAME_DESCENDING,
    LAST_EDITED_ASCENDING,
    LAST_EDITED_DESCENDING;

    companion object {
        fun fromOrdinal(value: Int): SortType {
            val array = values()
            // Any ordinal outside 0..3, such as -1 or 4, falls back to NAME_ASCENDING.
            val isValid = value in 0..array.lastIndex
            return if (isValid) {
                array[value]
            } else {
                NAME_ASCENDING
            }
        }
    }
}
