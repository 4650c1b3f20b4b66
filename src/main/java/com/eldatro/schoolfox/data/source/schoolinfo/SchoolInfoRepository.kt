/*
 * Declares the info list lookup; force is false when callers omit it.
 */
package com.eldatro.schoolfox.data.source.schoolinfo

import com.eldatro.schoolfox.data.model.schoolinfo.SchoolInfo

interface SchoolInfoRepository {

    suspend fun getSchoolInfoList(schoolId: String, force: Boolean = false): List<SchoolInfo>

}
