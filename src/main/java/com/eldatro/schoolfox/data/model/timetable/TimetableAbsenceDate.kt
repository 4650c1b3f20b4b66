/*
 * Models the rows of an absence list as a sealed set of three row types: a week header, a day's
 * absence details, or a lesson info row.
 */
package com.eldatro.schoolfox.data.model.timetable

import java.util.Calendar
import java.util.Date

sealed class TimetableAbsenceDate {

    /**
     * Each subclass overrides id, so any row can be read by id without checking its kind.
     */
    abstract val id: String

    data class Header(
        override val id: String,
        val week: String): TimetableAbsenceDate()

    data class Details(
        override val id: String,
        val date: Calendar,
        val isDateStart: Boolean,
        val isDateEnd: Boolean,
        val isAbsentAllDay: Boolean,
        val replacementType: TimetableReplacementType,
        val absentStart: Date,
        val absentEnd: Date): TimetableAbsenceDate()

    data class Info(
        override val id: String,
        val dayOfWeek: Int,
        val startTime: String,
        val endTime: String,
        val lesson: Int,
        val lessonName: String,
        val teacherOrClassName: String): TimetableAbsenceDate()
}
