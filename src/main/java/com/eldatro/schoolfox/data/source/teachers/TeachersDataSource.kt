/*
 * Declares the teacher lookups a source may offer, where every default throws
 * UnsupportedOperationException, so an implementation overrides only the calls it supports.
 */
package com.eldatro.schoolfox.data.source.teachers

import com.eldatro.schoolfox.data.entities.Teachers

interface TeachersDataSource {

    suspend fun getTeachersToSchool(): List<Teachers> {
        throw UnsupportedOperationException()
    }

    suspend fun getTeachersByClassId(classId: String): List<Teachers> {
        throw UnsupportedOperationException()
    }
}
