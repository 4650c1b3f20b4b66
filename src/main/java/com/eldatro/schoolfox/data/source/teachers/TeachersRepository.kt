/*
 * Defines the teacher lookups with force defaulting to false, which in RealTeachersRepository
 * means trying the local source first.
 */
package com.eldatro.schoolfox.data.source.teachers

import com.eldatro.schoolfox.data.entities.Teachers

interface TeachersRepository {

    suspend fun getTeachersToSchool(force: Boolean = false): List<Teachers>

    suspend fun getTeachersByClassId(classId: String, force: Boolean = false): List<Teachers>
}
