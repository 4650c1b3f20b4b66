/*
 * Groups one timetable's absences into current and upcoming lists that hold only Details rows,
 * never headers or info rows.
 */
package com.eldatro.schoolfox.data.model.timetable

data class TimetableChangesItems(
    val timetableId: String,
    val currentAbsenceDates: List<TimetableAbsenceDate.Details>,
    val upcomingAbsenceDates: List<TimetableAbsenceDate.Details>)
