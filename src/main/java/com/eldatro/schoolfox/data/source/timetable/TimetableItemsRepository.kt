/*
 * Defines the timetable API offered to callers, with non-null keys and withSync and withCleanUp
 * flags that default to false. In RealTimetableItemsRepository, a plain call therefore reads local
 * data first and asks remote only when that comes back empty.
 */
package com.eldatro.schoolfox.data.source.timetable

import com.eldatro.schoolfox.data.entities.LessonTimes
import com.eldatro.schoolfox.data.entities.TeacherAbsences
import com.eldatro.schoolfox.data.entities.TimetableItems

import java.util.Date

interface TimetableItemsRepository {
    suspend fun getTimetableItems(schoolId: String, classId: String, withSync: Boolean = false, withCleanUp: Boolean = false): List<TimetableItems>
    suspend fun getTimetableItemsByTeacherId(schoolId: String, teacherId: String, withSync: Boolean = false, withCleanUp: Boolean = false): List<TimetableItems>
    suspend fun getLessonTimes(schoolId: String, withSync: Boolean = false): List<LessonTimes>
    /**
     * dateFrom is passed through unchanged to both sources, and this call has no clean-up option.
     */
    suspend fun getTeacherAbsences(schoolId: String, dateFrom: Date, withSync: Boolean = false): List<TeacherAbsences>
}
