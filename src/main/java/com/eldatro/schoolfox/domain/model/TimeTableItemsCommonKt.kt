/*
 * Maps the shared timetable model to the presentation layer's details item. The JvmName annotation
 * fixes the class name Java callers see.
 */
@file:JvmName("TimeTableItemsCommonKt")

package com.eldatro.schoolfox.domain.model

import com.eldatro.schoolfox.presentation.model.timetable.TimetableItem

/**
 * Copies the fields one to one but leaves out schoolClassId and teacherId. The var values are read
 * at call time, so later changes to the source do not reach the returned item.
 */
fun TimeTableItemsCommon.toDetailsItem(): TimetableItem.Details {
    return TimetableItem.Details(
        id = id,
        dayOfWeek = dayOfWeek,
        startTime = startTime,
        endTime = endTime,
        teacherName = teacherName,
        roomName = roomName,
        subject = subject,
        lesson = lesson,
        isTeacherTimetable = isTeacherTimetable,
        schoolClassName = schoolClassName,
        replacementType = replacementType,
        hasCurrentTimetableChanges = hasCurrentTimetableChanges,
        hasUpcomingTimetableChanges = hasUpcomingTimetableChanges
    )
}
