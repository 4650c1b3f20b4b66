/*
 * Answers timetable, lesson time and teacher absence reads from local persistence by forwarding
 * each call to the persistence facade on the IO dispatcher, so callers can suspend instead of
 * blocking their own thread.
 */
package com.eldatro.schoolfox.data.source.timetable.local

import com.eldatro.schoolfox.data.entities.LessonTimes
import com.eldatro.schoolfox.data.entities.TeacherAbsences
import com.eldatro.schoolfox.data.entities.TimetableItems
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.source.timetable.TimetableItemsDataSource
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps no state of its own beyond the injected facade.
 */
class TimetableItemsLocalDataSource(
    private val persistenceFacade: PersistenceFacade
) : TimetableItemsDataSource {
    override suspend fun getTimetableItems(schoolId: String?, classId: String?, withCleanUp: Boolean): List<TimetableItems> {
        // Runs the facade call on the IO dispatcher; the caller suspends until the list is
        // returned.
        return withContext(Dispatchers.IO) {
            persistenceFacade.getTimetableItems(schoolId, classId)
        }
    }

    /**
     * Forwards only the school and teacher ids to the facade.
     */
    override suspend fun getTimetableItemsByTeacherId(schoolId: String?, teacherId: String?, withCleanUp: Boolean): List<TimetableItems> {
        return withContext(Dispatchers.IO) {
            persistenceFacade.getTimetableItemsByTeacherId(schoolId, teacherId)
        }
    }

    override suspend fun getLessonTimes(schoolId: String?): List<LessonTimes> {
        return withContext(Dispatchers.IO) {
            persistenceFacade.getLessonTimes(schoolId)
        }
    }

    /**
     * Passes both arguments to the facade unchanged, nulls included.
     */
    override suspend fun getTeacherAbsences(schoolId: String?, dateFrom: Date?): List<TeacherAbsences> {
        return withContext(Dispatchers.IO) {
            persistenceFacade.getTeacherAbsences(schoolId, dateFrom)
        }
    }
}
