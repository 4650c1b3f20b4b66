package com.eldatro.schoolfox.data.source.schoolclassesshort.remote

import com.eldatro.schoolfox.data.entities.SchoolClassesShort
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.source.schoolclassesshort.SchoolClassesShortDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SchoolClassesShortRemoteDataSource(
    private val persistenceFacade: PersistenceFacade,
    private val remoteFacade: RemoteFacade
) : SchoolClassesShortDataSource {

    override suspend fun getSchoolClassesShort(schoolId: String): List<SchoolClassesShort> =
        withContext(Dispatchers.IO) {
            // Stored rows are cleared before the last sync so only what it writes remains; a sync
            // that throws first leaves the stored rows in place.
            remoteFacade.syncRolesSchoolClasses(schoolId)
            persistenceFacade.deleteSchoolClassesShort(schoolId)
            remoteFacade.syncRolesSchoolClasses(schoolId)
            // The result is read back from storage, not taken from the sync call.
            persistenceFacade.getRolesSchoolClasses(schoolId)
        }
}
