/*
 * Defines the lookups a teacher-to-class source can offer, with nullable arguments. Each method by
 * default throws UnsupportedOperationException, so an implementation overrides only the calls it
 * supports.
 */
package com.eldatro.schoolfox.data.source.teachertoclass

import com.eldatro.schoolfox.data.entities.TeacherToClasses

interface TeacherToClassDataSource {


    suspend fun getTeacherToClassByUserId (classId: String?, userId: String?) : TeacherToClasses? { throw  UnsupportedOperationException() }
    suspend fun getTeachersToClass (classId: String?): List<TeacherToClasses> { throw  UnsupportedOperationException() }
    suspend fun getTeachersAndPrincipalsToClass (classId: String?): List<TeacherToClasses> { throw  UnsupportedOperationException() }
}
