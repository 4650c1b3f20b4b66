/*
 * Reads pupils, a pupil's parents and pupil lists from local persistence for the pupils data
 * source contract. Each call switches to the IO dispatcher and delegates to the injected facade,
 * which is its only shared state, so calls need no order.
 */
package com.eldatro.schoolfox.data.source.pupils.local

import com.eldatro.schoolfox.data.entities.ParentUser
import com.eldatro.schoolfox.data.entities.Pupils
import com.eldatro.schoolfox.data.entities.PupilsLists
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.source.pupils.PupilsDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PupilsLocalDataSource(
    private val persistenceFacade: PersistenceFacade
) : PupilsDataSource {

    /**
     * Nullable ids pass through unchanged, so the facade decides what a null id yields.
     */
    override suspend fun getPupils(classId: String?): List<Pupils> = withContext(Dispatchers.IO) {
        persistenceFacade.getPupilsFromClass(classId)
    }

    /**
     * The nullable result means callers must handle a pupil that is not found.
     */
    override suspend fun getPupil(id: String?): Pupils? = withContext(Dispatchers.IO) {
        persistenceFacade.getPupil(id)
    }

    override suspend fun getPupilParents(pupilId: String?): List<ParentUser> = withContext(Dispatchers.IO) {
        persistenceFacade.getParents(pupilId)
    }

    override suspend fun getPupilsLists(classId: String?): List<PupilsLists> = withContext(Dispatchers.IO){
        persistenceFacade.getPupilsLists(classId)
    }

}
