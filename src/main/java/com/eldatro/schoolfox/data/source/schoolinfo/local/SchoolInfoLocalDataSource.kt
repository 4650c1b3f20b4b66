/*
 * Reads a school's stored info items through persistence and converts them to SchoolInfo on the IO
 * dispatcher.
 */
package com.eldatro.schoolfox.data.source.schoolinfo.local

import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.model.schoolinfo.SchoolInfo
import com.eldatro.schoolfox.data.model.schoolinfo.toSchoolInfo
import com.eldatro.schoolfox.data.source.schoolinfo.SchoolInfoDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SchoolInfoLocalDataSource(
    val persistenceFacade: PersistenceFacade
): SchoolInfoDataSource {

    override suspend fun getSchoolInfoList(schoolId: String): List<SchoolInfo> {
        return withContext(Dispatchers.IO) {
            // Items whose conversion returns null are dropped, so the list can be shorter than
            // what is stored, or empty, which the repository treats as a miss.
            persistenceFacade
                .getSchoolInfoItems(schoolId)
                .mapNotNull { it.toSchoolInfo() }
        }
    }

}
