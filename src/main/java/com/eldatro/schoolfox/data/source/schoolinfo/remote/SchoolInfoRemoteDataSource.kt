/*
 * Runs the remote sync for a school, then returns converted items read back from persistence
 * rather than anything the sync call returns.
 */
package com.eldatro.schoolfox.data.source.schoolinfo.remote

import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.model.schoolinfo.SchoolInfo
import com.eldatro.schoolfox.data.model.schoolinfo.toSchoolInfo
import com.eldatro.schoolfox.data.source.schoolinfo.SchoolInfoDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SchoolInfoRemoteDataSource(
    val persistenceFacade: PersistenceFacade,
    val remoteFacade: RemoteFacade
): SchoolInfoDataSource {

    override suspend fun getSchoolInfoList(schoolId: String): List<SchoolInfo> {
        return withContext(Dispatchers.IO) {
            // Must come before the read below; if it throws, the exception propagates and no list
            // is returned.
            remoteFacade.syncSchoolInfoItems(schoolId)
            // Same read and conversion as the local source, so both sources yield identically
            // built lists.
            persistenceFacade.getSchoolInfoItems(schoolId).mapNotNull { it.toSchoolInfo() }
        }
    }

}
