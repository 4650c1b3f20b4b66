/*
 * Serves teacher-to-class records straight from local persistence without touching the server.
 * Each method moves its facade read onto the IO dispatcher, so callers on the main thread can
 * suspend instead of blocking.
 */
package com.eldatro.schoolfox.data.source.teachertoclass.local

import com.eldatro.schoolfox.data.entities.TeacherToClasses
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.source.teachertoclass.TeacherToClassDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TeacherToClassLocalDataSource(
    private val persistenceFacade : PersistenceFacade
) : TeacherToClassDataSource {
    /**
     * The nullable classId and userId are passed to the facade unchanged, and how a null is
     * treated is left to it.
     */
    override suspend fun getTeacherToClassByUserId(
        classId: String?,
        userId: String?
    ): TeacherToClasses? {
        return withContext(Dispatchers.IO){
            persistenceFacade.getTeacherToClassesByUserId(classId, userId)
        }
    }

    override suspend fun getTeachersToClass(classId: String?): List<TeacherToClasses> {
        return withContext(Dispatchers.IO){
            persistenceFacade.getTeacherToClassesByClassId(classId)
        }
    }

    override suspend fun getTeachersAndPrincipalsToClass(classId: String?): List<TeacherToClasses> {
        return withContext(Dispatchers.IO){
            persistenceFacade.getTeacherAndPrincipalsByClassId(classId)
        }
    }
}
