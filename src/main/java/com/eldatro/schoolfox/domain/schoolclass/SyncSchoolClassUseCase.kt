package com.eldatro.schoolfox.domain.schoolclass

import android.content.Context
import com.eldatro.schoolfox.common.extension.getConnectivityStatus
import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import kotlinx.coroutines.flow.first

/**
 * Fetches the current class from the server into the class cache, so the plan and type checks read
 * fresh data. Without a connection or a current class nothing is fetched.
 */
class SyncSchoolClassUseCase(
    private val schoolClassRepository: SchoolClassRepository,
    private val settingsRepository: SettingsRepository,
    private val context: Context
) : BaseUseCase<Nothing, SyncSchoolClassUseCase.Params>() {

    override suspend fun run(params: Params): Result<Nothing> {
        val classId = settingsRepository.getCurrentClassId().first()
        if (!classId.isNullOrEmpty() && context.getConnectivityStatus()) {
            schoolClassRepository.getSchoolClass(classId, force = true).first()
        }
        return Result.Success.Empty
    }

    class Params
}
