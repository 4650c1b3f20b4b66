/*
 * Maps a lesson row to absence-date info, copying id, day, times, lesson and subject.
 */
@file:JvmName("TimetableItemKt")

package com.eldatro.schoolfox.presentation.model.timetable

import com.eldatro.schoolfox.data.model.timetable.TimetableAbsenceDate

fun TimetableItem.Details.toTimetableAbsenceDateInfo(): TimetableAbsenceDate.Info =
    TimetableAbsenceDate.Info(
        id,
        dayOfWeek,
        startTime,
        endTime,
        lesson,
        subject,
        if (isTeacherTimetable) schoolClassName else teacherName
    )
