/*
 * Each read asks the remote facade to sync one set of data, then returns what the persistence
 * facade holds for the same keys, so callers get stored rows rather than raw network results. All
 * work runs on the IO dispatcher. For timetable items, withCleanUp adds a sync and a delete before
 * the final sync.
 */
package com.eldatro.schoolfox.data.source.timetable.remote

import com.eldatro.schoolfox.data.entities.LessonTimes
import com.eldatro.schoolfox.data.entities.TeacherAbsences
import com.eldatro.schoolfox.data.entities.TimetableItems
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.source.timetable.TimetableItemsDataSource
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The remote facade only syncs and the persistence facade only reads or deletes; results always
 * come from the persistence side.
 */
class TimetableItemsRemoteDataSource internal constructor(private val remoteFacade: RemoteFacade ,
                                                          private val persistenceFacade: PersistenceFacade ): TimetableItemsDataSource {

    override suspend fun getTimetableItems(schoolId: String?, classId: String?, withCleanUp: Boolean): List<TimetableItems> = withContext(Dispatchers.IO) {

            // Deletion must come before the last sync; running it afterwards would clear the rows
            // just stored. A sync that throws first leaves the stored rows in place.
            if(withCleanUp){
                remoteFacade.syncTimetableItems(schoolId, classId)
                persistenceFacade.deleteTimeTableItemsByClassId(schoolId, classId)
            }
           remoteFacade.syncTimetableItems(schoolId, classId)
           persistenceFacade.getTimetableItems(schoolId, classId)
    }

    /**
     * Same order as the class variant, keyed by teacher instead of class.
     */
    override suspend fun getTimetableItemsByTeacherId(schoolId: String?, teacherId: String?, withCleanUp: Boolean): List<TimetableItems> = withContext(Dispatchers.IO){
        if(withCleanUp){
            remoteFacade.syncTimetableItemsByTeacherId(schoolId, teacherId)
            persistenceFacade.deleteTimeTableItemsByTeacherId(schoolId, teacherId)
        }
        remoteFacade.syncTimetableItemsByTeacherId(schoolId, teacherId)
        persistenceFacade.getTimetableItemsByTeacherId(schoolId, teacherId)
    }

    override suspend fun getLessonTimes(schoolId: String?): List<LessonTimes> = withContext(Dispatchers.IO) {

        // No cleanup option here; if the sync throws, the exception reaches the caller and nothing
        // is read.
        remoteFacade.syncLessonTimes(schoolId)
        persistenceFacade.getLessonTimes(schoolId)
    }

    override suspend fun getTeacherAbsences(schoolId: String?, dateFrom: Date?) : List<TeacherAbsences> = withContext(Dispatchers.IO){

        // The same dateFrom, null included, goes to both sync and query so they cover one range.
        remoteFacade.syncTeacherAbsences(schoolId,dateFrom)
        persistenceFacade.getTeacherAbsences(schoolId, dateFrom)
    }
}
