/*
 * Answers teacher-to-class lookups from a local and a remote source that share one interface.
 * Without force, each call asks local first and falls back to remote when it gets null or an empty
 * list. With force, only remote is asked.
 */
package com.eldatro.schoolfox.data.source.teachertoclass

import com.eldatro.schoolfox.data.entities.TeacherToClasses
import com.eldatro.schoolfox.data.facades.RemoteFacadeException
import com.eldatro.schoolfox.domain.model.MobileServiceCodes

class RealTeacherToClassRepository(
    private val local: TeacherToClassDataSource,
    private val remote: TeacherToClassDataSource
) : TeacherToClassRepository {


    override suspend fun getTeacherToClassByUserId (classId: String, userId: String, force: Boolean): TeacherToClasses {
        return if(!force){
            // When both sources return null, this throws RemoteFacadeException with NOT_FOUND, so
            // this method never returns null even though the interface allows it.
            local.getTeacherToClassByUserId (classId, userId) ?: remote.getTeacherToClassByUserId(classId, userId)
            ?: throw RemoteFacadeException(MobileServiceCodes.NOT_FOUND, "")
        }else{
            remote.getTeacherToClassByUserId(classId, userId) ?: throw RemoteFacadeException(MobileServiceCodes.NOT_FOUND, "")
        }
    }

    override suspend fun getTeachersToClass (classId: String, force: Boolean): List<TeacherToClasses> {
        // ifEmpty treats an empty local list as a miss, so a class with no teachers always leads
        // to a remote call.
        return if (force) remote.getTeachersToClass(classId) else local.getTeachersToClass(classId).ifEmpty { remote.getTeachersToClass(classId) }
    }
    override suspend fun getTeachersAndPrincipalsToClass(classId: String, force: Boolean): List<TeacherToClasses> {
        return if (force) remote.getTeachersAndPrincipalsToClass(classId) else local.getTeachersAndPrincipalsToClass(classId).ifEmpty { remote.getTeachersAndPrincipalsToClass(classId) }
    }
}
