/*
 * Each call runs on the IO dispatcher and pairs a RemoteFacade sync with a PersistenceFacade read
 * of the same scope, passing nullable ids through unchanged. getPupilParents chains several syncs
 * before its read, while updatePupil only sends the pupil and reads nothing back.
 */
package com.eldatro.schoolfox.data.source.pupils.remote

import com.eldatro.schoolfox.data.entities.ParentUser
import com.eldatro.schoolfox.data.entities.Pupils
import com.eldatro.schoolfox.data.entities.PupilsLists
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.source.pupils.PupilsDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each read syncs the local store from the server first and then reads it back from there.
 */
class PupilsRemoteDataSource(
    private val persistenceFacade: PersistenceFacade,
    private val remoteFacade: RemoteFacade
) : PupilsDataSource {

    override suspend fun getPupils(classId: String?): List<Pupils> = withContext(Dispatchers.IO) {
        remoteFacade.syncPupils(classId)
        persistenceFacade.getPupilsFromClass(classId)
    }

    override suspend fun getPupil(id: String?): Pupils? = withContext(Dispatchers.IO) {
        remoteFacade.syncPupilById(id)
        persistenceFacade.getPupilById(id)
    }

    /**
     * The parent links of the pupil and the users behind them are pulled, then joined locally.
     */
    override suspend fun getPupilParents(pupilId: String?): List<ParentUser> = withContext(Dispatchers.IO) {
        // Must run before getPupilById below, so the parent user ids read there come from the
        // freshly synced pupil row.
        remoteFacade.syncPupilById(pupilId)
        remoteFacade.syncParentToChild(pupilId)
        // A missing pupil or a null id list skips the user sync, and an empty list is skipped by
        // the check below.
        persistenceFacade.getPupilById(pupilId)?.pupilParentsUserIds?.let { parentIds ->
            if (parentIds.isNotEmpty()) {
                remoteFacade.syncUsers(parentIds)
            }
        }
        // Reads the parents for the pupil from whatever the syncs above left in the store.
        persistenceFacade.getParents(pupilId)
    }

    /**
     * Returns whatever remoteFacade.updatePupil returns; the local store is not read again here.
     */
    override suspend fun updatePupil(pupils: Pupils) = withContext(Dispatchers.IO) {
        remoteFacade.updatePupil(pupils)
    }

    override suspend fun getPupilsLists(classId: String?): List<PupilsLists> = withContext(Dispatchers.IO) {
        remoteFacade.syncPupilsLists(classId)
        persistenceFacade.getPupilsLists(classId)
    }
}
