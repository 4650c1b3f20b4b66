/*
 * Returns teacher-to-class records by first having the remote facade sync them, then reading them
 * back through persistence. Each method runs both steps in order inside one IO block, so the read
 * starts only after the sync returns.
 */
package com.eldatro.schoolfox.data.source.teachertoclass.remote

import com.eldatro.schoolfox.data.entities.TeacherToClasses
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.source.teachertoclass.TeacherToClassDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TeacherToClassRemoteDataSource(
    private val persistenceFacade: PersistenceFacade,
    private val remoteFacade: RemoteFacade
) : TeacherToClassDataSource {
    // Each call syncs from the server first, then reads the stored result.
    override suspend fun getTeacherToClassByUserId(
        classId: String?,
        userId: String?
    ): TeacherToClasses? {
        return withContext(Dispatchers.IO){
            // This sync is narrowed to one user in the class; the class-wide methods below pass
            // only classId.
            remoteFacade.syncTeacherToClasses(classId, userId)
            persistenceFacade.getTeacherToClassesByUserId(classId, userId)
        }
    }

    override suspend fun getTeachersToClass(classId: String?): List<TeacherToClasses> {
        return withContext(Dispatchers.IO){
            remoteFacade.syncTeacherToClasses(classId)
            persistenceFacade.getTeacherToClassesByClassId(classId)
        }
    }

    override suspend fun getTeachersAndPrincipalsToClass(classId: String?): List<TeacherToClasses> {
        return withContext(Dispatchers.IO){
            // This is the same class-wide sync as getTeachersToClass; the two methods differ only
            // in the persistence query that follows.
            remoteFacade.syncTeacherToClasses(classId)
            persistenceFacade.getTeacherAndPrincipalsByClassId(classId)
        }
    }
}
