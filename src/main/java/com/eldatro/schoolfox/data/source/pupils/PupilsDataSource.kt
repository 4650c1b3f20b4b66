/*
 * Declares the pupil reads and the pupil update shared by the local and remote sources. Every
 * member has a default body that throws UnsupportedOperationException, so an implementation
 * overrides only the calls it supports, and any call it leaves out fails when invoked.
 */
package com.eldatro.schoolfox.data.source.pupils

import com.eldatro.schoolfox.data.entities.ParentUser
import com.eldatro.schoolfox.data.entities.Pupils
import com.eldatro.schoolfox.data.entities.PupilsLists

interface PupilsDataSource {

    suspend fun getPupils(classId: String?): List<Pupils> = throw UnsupportedOperationException()
    suspend fun getPupil(id: String?): Pupils? = throw UnsupportedOperationException()
    suspend fun getPupilParents(pupilId: String?): List<ParentUser> = throw UnsupportedOperationException()
    suspend fun updatePupil(pupils: Pupils): Unit = throw UnsupportedOperationException()
    suspend fun getPupilsLists(classId: String?): List<PupilsLists> = throw UnsupportedOperationException()
}
