/*
 * Chooses where a school's info list comes from: the remote source when forced, otherwise stored
 * data with a remote fallback.
 */
package com.eldatro.schoolfox.data.source.schoolinfo

import com.eldatro.schoolfox.data.model.schoolinfo.SchoolInfo

class RealSchoolInfoRepository(
    private val local: SchoolInfoDataSource,
    private val remote: SchoolInfoDataSource
): SchoolInfoRepository {
    override suspend fun getSchoolInfoList(schoolId: String, force: Boolean): List<SchoolInfo> {
        // An empty local list is treated as a miss, so the remote source also runs when nothing
        // usable is stored.
        return if(force)
            remote.getSchoolInfoList(schoolId)
        else
            local.getSchoolInfoList(schoolId).takeIf { it.isNotEmpty() } ?: remote.getSchoolInfoList(schoolId)
    }
}
