package com.eldatro.schoolfox.presentation.model.pupils

/**
 * Each order carries its own string value, separate from the enum name.
 */
enum class SortingOrder(val value: String) {
    PUPIL_FIRST_NAME("ByFirstName"),
    PUPIL_LAST_NAME("ByLastName")
}
