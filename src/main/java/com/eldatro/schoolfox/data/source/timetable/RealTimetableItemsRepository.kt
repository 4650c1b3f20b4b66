/*
 * Serves timetable data by choosing between two TimetableItemsDataSource instances. When withSync
 * is set, it asks remote directly. Otherwise it reads local first and falls back to remote only
 * when local returns an empty list. All four methods follow this pattern, and withCleanUp reaches
 * only the remote calls.
 */
package com.eldatro.schoolfox.data.source.timetable

import com.eldatro.schoolfox.data.entities.LessonTimes
import com.eldatro.schoolfox.data.entities.TeacherAbsences
import com.eldatro.schoolfox.data.entities.TimetableItems

import java.util.Date

class RealTimetableItemsRepository(
        private val local: TimetableItemsDataSource,
        private val remote: TimetableItemsDataSource
) : TimetableItemsRepository {

    override suspend fun getTimetableItems(schoolId: String, classId: String, withSync: Boolean, withCleanUp: Boolean): List<TimetableItems> {
        // withSync skips local entirely, so even a non-empty local result is never read.
        if (withSync) return remote.getTimetableItems(schoolId, classId, withCleanUp)
        // The local call omits withCleanUp, so it gets the interface default of false.
        return local.getTimetableItems(schoolId, classId).let {
            // An empty local list counts as a miss, so a class with no items at all causes a
            // remote call on every read.
            if (it.isEmpty()) remote.getTimetableItems(schoolId, classId, withCleanUp)
            else it
        }
    }

    override suspend fun getTimetableItemsByTeacherId(schoolId: String, teacherId: String, withSync: Boolean, withCleanUp: Boolean): List<TimetableItems> {
        if (withSync) return remote.getTimetableItemsByTeacherId(schoolId, teacherId, withCleanUp)
        return local.getTimetableItemsByTeacherId(schoolId, teacherId).let {
            if (it.isEmpty()) remote.getTimetableItemsByTeacherId(schoolId, teacherId, withCleanUp)
            else it
        }
    }

    /**
     * Lesson times and absences have no clean-up flag, so remote receives only the keys.
     */
    override suspend fun getLessonTimes(schoolId: String, withSync: Boolean): List<LessonTimes> {
        if (withSync) return remote.getLessonTimes(schoolId)
        return local.getLessonTimes(schoolId).let {
            if (it.isEmpty()) remote.getLessonTimes(schoolId)
            else it
        }
    }

    override suspend fun getTeacherAbsences(schoolId: String, dateFrom: Date, withSync: Boolean): List<TeacherAbsences> {
        if (withSync) return remote.getTeacherAbsences(schoolId, dateFrom)
        return local.getTeacherAbsences(schoolId, dateFrom).let {
            if (it.isEmpty()) remote.getTeacherAbsences(schoolId, dateFrom)
            else it
        }
    }
}
