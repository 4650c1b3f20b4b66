/*
 * Identifies the selected timetable by item id, kind and display name.
 */
package com.eldatro.schoolfox.data.model.timetable

data class CurrentTimetable(
    val itemId: String,
    val timetableType: Type,
    val name: String) {

        enum class Type{
                CLASSES, TEACHERS, MY, NONE
        }
}
