/*
 * Declares the repository lookups by class, or by class and user. Force defaults to false, which
 * in RealTeacherToClassRepository lets local data answer first.
 */
package com.eldatro.schoolfox.data.source.teachertoclass

import com.eldatro.schoolfox.data.entities.TeacherToClasses

interface TeacherToClassRepository {

    suspend fun getTeacherToClassByUserId (classId: String, userId: String, force: Boolean = false): TeacherToClasses?
    suspend fun getTeachersToClass (classId: String, force: Boolean = false) : List<TeacherToClasses>
    suspend fun getTeachersAndPrincipalsToClass (classId: String, force: Boolean = false) : List<TeacherToClasses>

}
