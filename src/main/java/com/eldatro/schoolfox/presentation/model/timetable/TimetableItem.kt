/*
 * Defines the rows of a timetable list, each keyed by an id: a placeholder, a header for a day of
 * the week, and a lesson's details.
 */
package com.eldatro.schoolfox.presentation.model.timetable

import com.eldatro.schoolfox.data.model.timetable.TimetableReplacementType

sealed class TimetableItem {
    abstract val id: String

    data class Placeholder(
        override val id: String
    ) : TimetableItem()

    data class Header(
        override val id: String,
        val dayOfWeek: Int
    ) : TimetableItem()

    /**
     * Holds times as strings, the lesson number, teacher, room, class and replacement type; the
     * teacher-view flag and both change flags default to false.
     */
    data class Details(
        override val id: String,
        val dayOfWeek: Int,
        val startTime: String,
        val endTime: String,
        val teacherName: String,
        val roomName: String,
        val subject: String,
        val lesson: Int,
        val isTeacherTimetable: Boolean = false,
        val schoolClassName: String,
        val replacementType: TimetableReplacementType,
        val hasCurrentTimetableChanges: Boolean = false,
        val hasUpcomingTimetableChanges: Boolean = false
    ) : TimetableItem()
}
