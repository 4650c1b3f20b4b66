/*
 * Declares the shared fetch, whose default body throws UnsupportedOperationException unless
 * overridden.
 */
package com.eldatro.schoolfox.data.source.schoolinfo

import com.eldatro.schoolfox.data.model.schoolinfo.SchoolInfo

interface SchoolInfoDataSource {

    suspend fun getSchoolInfoList(schoolId: String): List<SchoolInfo> {
        throw UnsupportedOperationException()
    }

}
