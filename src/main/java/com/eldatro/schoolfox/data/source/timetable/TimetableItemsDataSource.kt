/*
 * Declares the read operations shared by the local and remote timetable sources. Every method has
 * a default body that throws UnsupportedOperationException, so an implementation overrides only
 * the calls it supports and any other call fails at runtime.
 */
package com.eldatro.schoolfox.data.source.timetable

import com.eldatro.schoolfox.data.entities.LessonTimes
import com.eldatro.schoolfox.data.entities.TeacherAbsences
import com.eldatro.schoolfox.data.entities.TimetableItems

import java.util.Date

interface TimetableItemsDataSource {
    /**
     * withCleanUp defaults to false, which is what the repository's local calls get, since they
     * omit it.
     */
    suspend fun getTimetableItems(schoolId: String?, classId: String?, withCleanUp: Boolean = false): List<TimetableItems> {throw UnsupportedOperationException() }
    suspend fun getTimetableItemsByTeacherId(schoolId: String?, teacherId: String?, withCleanUp: Boolean = false): List<TimetableItems> {throw UnsupportedOperationException()}
    suspend fun getLessonTimes(schoolId: String?): List<LessonTimes>{throw UnsupportedOperationException()}
    suspend fun getTeacherAbsences(schoolId: String?, dateFrom: Date?): List<TeacherAbsences>{throw UnsupportedOperationException()}

}
