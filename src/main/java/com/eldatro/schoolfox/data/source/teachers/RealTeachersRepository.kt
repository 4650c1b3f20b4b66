/*
 * Chooses between a local and a remote teachers source: a forced call goes straight to remote,
 * while an unforced one tries local first.
 */
package com.eldatro.schoolfox.data.source.teachers

import com.eldatro.schoolfox.data.entities.Teachers

class RealTeachersRepository(
    private val local: TeachersDataSource,
    private val remote: TeachersDataSource
) : TeachersRepository {
    override suspend fun getTeachersToSchool(force: Boolean): List<Teachers> {
        if (force == true) return remote.getTeachersToSchool()

        var list = local.getTeachersToSchool()

        // An empty local list, for example a class with nothing stored yet, falls back to remote,
        // and an empty remote list is returned unchanged.
        if (list.isEmpty()) list = remote.getTeachersToSchool()

        return list
    }


    override suspend fun getTeachersByClassId(classId: String, force: Boolean): List<Teachers> {
        if (force == true) return remote.getTeachersByClassId(classId)

        var list = local.getTeachersByClassId(classId)

        if (list.isEmpty()) list = remote.getTeachersByClassId(classId)

        return list
    }
}
