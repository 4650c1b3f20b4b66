/*
 * Answers teacher reads straight from the persistence facade on the IO dispatcher, with no server
 * sync, so the results are whatever the last sync stored. TeachersRemoteDataSource calls these
 * same two reads after its syncs.
 */
package com.eldatro.schoolfox.data.source.teachers.local

import com.eldatro.schoolfox.data.entities.Teachers
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.source.teachers.TeachersDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the teachers already stored locally, without a server sync.
 */
class TeachersLocalDataSource(
    private val persistenceFacade: PersistenceFacade
) : TeachersDataSource {

    override suspend fun getTeachersToSchool(): List<Teachers> = withContext(Dispatchers.IO) {
        persistenceFacade.getTeachersToSchool()
    }

    override suspend fun getTeachersByClassId(classId: String): List<Teachers> = withContext(Dispatchers.IO) {
        persistenceFacade.getTeachersByClassId(classId)
    }
}
