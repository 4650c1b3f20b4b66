/*
 * Serves pupil data from two PupilsDataSource instances, one local and one remote. A forced read
 * skips local and goes straight to remote. Otherwise local answers first, and remote is asked only
 * when local returns an empty list or null. updatePupil writes only to remote, so local is never
 * updated here.
 */
package com.eldatro.schoolfox.data.source.pupils

import com.eldatro.schoolfox.data.entities.ParentUser
import com.eldatro.schoolfox.data.entities.Pupils
import com.eldatro.schoolfox.data.entities.PupilsLists
import com.eldatro.schoolfox.data.facades.RemoteFacadeException
import com.eldatro.schoolfox.domain.model.MobileServiceCodes

class RealPupilsRepository(
    private val local: PupilsDataSource,
    private val remote: PupilsDataSource
) : PupilsRepository {

    override suspend fun getPupils(classId: String, force: Boolean): List<Pupils> {
        if (force) {
            return remote.getPupils(classId)
        }
        // An empty local list counts as a miss, so a class with no pupils queries remote on every
        // non-forced call.
        local.getPupils(classId).let {
            if (it.isNotEmpty()) {
                return it
            }
        }
        return remote.getPupils(classId)
    }

    override suspend fun getPupil(id: String, force: Boolean): Pupils {
        // Both branches feed the elvis throw, so a null result, forced or not, raises
        // RemoteFacadeException with NOT_FOUND and an empty message.
        return if (force) {
            remote.getPupil(id)
        } else {
            local.getPupil(id)
                ?: remote.getPupil(id)
        } ?: throw RemoteFacadeException(MobileServiceCodes.NOT_FOUND, "")
    }

    override suspend fun getPupilParents(
        pupilId: String,
        force: Boolean
    ): List<ParentUser> {
        if (force) {
            return remote.getPupilParents(pupilId)
        }
        local.getPupilParents(pupilId).let {
            if (it.isNotEmpty()) {
                return it
            }
        }
        return remote.getPupilParents(pupilId)
    }

    override suspend fun updatePupil(pupils: Pupils) {
        remote.updatePupil(pupils)
    }

    override suspend fun getPupilsLists(
        classId: String,
        force: Boolean
    ): List<PupilsLists> {
        if (force) {
            return remote.getPupilsLists(classId)
        }
        local.getPupilsLists(classId).let {
            if (it.isNotEmpty()) {
                return it
            }
        }
        return remote.getPupilsLists(classId)
    }
}
