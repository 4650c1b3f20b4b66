package com.eldatro.schoolfox.data.source.teachers.remote

import com.eldatro.schoolfox.data.entities.Teachers
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.source.teachers.TeachersDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Pulls the Teachers table from the server, then reads the result back from the local store.
 */
class TeachersRemoteDataSource(
    private val persistenceFacade: PersistenceFacade,
    private val remoteFacade: RemoteFacade
) : TeachersDataSource {

    /**
     * The school's teachers are pulled with the principal's client, into that role's store, which
     * getTeachersToSchool also reads.
     */
    override suspend fun getTeachersToSchool(): List<Teachers> = withContext(Dispatchers.IO) {
        remoteFacade.syncTeachersToSchool()
        persistenceFacade.getTeachersToSchool()
    }

    override suspend fun getTeachersByClassId(classId: String): List<Teachers> = withContext(Dispatchers.IO) {
        remoteFacade.syncTeachers()
        persistenceFacade.getTeachersByClassId(classId)
    }
}
