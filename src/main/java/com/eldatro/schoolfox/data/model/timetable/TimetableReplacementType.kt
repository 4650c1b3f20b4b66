/*
 * Marks whether an absence's lessons were replaced or cancelled.
 */
package com.eldatro.schoolfox.data.model.timetable

enum class TimetableReplacementType{
    REPLACED, CANCELLED
}
