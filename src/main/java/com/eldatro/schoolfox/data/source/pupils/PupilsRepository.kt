/*
 * Declares the pupil calls that callers make with non-null ids, where force defaults to false and
 * each implementation decides what force changes.
 */
package com.eldatro.schoolfox.data.source.pupils

import com.eldatro.schoolfox.data.entities.ParentUser
import com.eldatro.schoolfox.data.entities.Pupils
import com.eldatro.schoolfox.data.entities.PupilsLists

interface PupilsRepository {

    suspend fun getPupils(classId: String, force: Boolean = false): List<Pupils>
    /**
     * Unlike the data source's nullable getPupil, this returns a non-null pupil, so an
     * implementation must throw when no pupil is found.
     */
    suspend fun getPupil(id: String, force: Boolean = false): Pupils
    suspend fun getPupilParents(pupilId: String, force: Boolean = false): List<ParentUser>
    suspend fun updatePupil(pupils: Pupils)
    suspend fun getPupilsLists(classId: String, force: Boolean = false): List<PupilsLists>
}
