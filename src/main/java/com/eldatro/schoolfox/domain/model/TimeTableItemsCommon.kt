/*
 * Holds one timetable entry's day, times, teacher, room, subject and class as a plain value type.
 */
package com.eldatro.schoolfox.domain.model

import com.eldatro.schoolfox.data.model.timetable.TimetableReplacementType

/**
 * Only the last three properties are var, so the replacement type and both change flags can be
 * updated after construction. Both flags default to false, and data-class equality compares every
 * property, including these.
 */
data class TimeTableItemsCommon(
    val id: String,
    val dayOfWeek: Int,
    val startTime: String,
    val endTime: String,
    val teacherName: String,
    val roomName: String,
    val subject: String,
    val schoolClassId: String,
    val lesson: Int,
    val teacherId: String,
    val isTeacherTimetable: Boolean,
    val schoolClassName: String,
    var replacementType: TimetableReplacementType,
    var hasCurrentTimetableChanges: Boolean = false,
    var hasUpcomingTimetableChanges: Boolean = false,
)
