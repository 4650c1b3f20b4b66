/*
 * Returns the info list of one school from the repository as a success value. withSync is passed
 * through unchanged and defaults to false.
 */
package com.eldatro.schoolfox.domain.schoolinfo

import com.eldatro.schoolfox.data.model.schoolinfo.SchoolInfo
import com.eldatro.schoolfox.data.source.schoolinfo.SchoolInfoRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class GetSchoolInfoUseCase(
    private val schoolInfoRepository: SchoolInfoRepository
) : BaseUseCase<List<SchoolInfo>, GetSchoolInfoUseCase.Params>() {

    override suspend fun run(params: Params): Result<List<SchoolInfo>> {
        val schoolInfo = schoolInfoRepository.getSchoolInfoList(params.schoolId, params.withSync)
        return Result.Success.Value(schoolInfo)
    }

    /**
     * Callers that omit withSync get false, the repository's non-sync path.
     */
    data class Params(val schoolId: String, val withSync: Boolean = false)
}
