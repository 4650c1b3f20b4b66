/*
 * Reads whether school apps integrations are enabled for the current class. It takes one snapshot
 * of the settings id and one of the class, then wraps the flag in a success result.
 */
package com.eldatro.schoolfox.domain.schoolclass

import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

import kotlinx.coroutines.flow.first

class GetAppsIntegrationsEnabledUseCase(
    private val settingsRepository: SettingsRepository,
    private val schoolClassRepository: SchoolClassRepository
) : BaseUseCase<Boolean, GetAppsIntegrationsEnabledUseCase.Params>() {

    override suspend fun run(params: Params): Result<Boolean> {
        // A null id becomes an empty string and is still passed on, unlike the filtered flow in
        // the current class use case.
        val schoolClassId = settingsRepository.getCurrentClassId().first().orEmpty()
        val schoolClass = schoolClassRepository.getSchoolClass(schoolClassId).first()
        return Result.Success.Value(schoolClass.isSchoolAppsIntegrationsEnabled)
    }

    class Params
}
