package com.eldatro.schoolfox.domain.common

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

/**
 * Clears the chosen class and pupil, so the next screen starts from the inventory again.
 */
class ResetCurrentClassAndPupilUseCase(
    private val settingsRepository: SettingsRepository
) : BaseUseCase<Nothing, ResetCurrentClassAndPupilUseCase.Params>() {

    override suspend fun run(params: Params): Result<Nothing> {
        settingsRepository.setCurrentClassId(null)
        settingsRepository.setCurrentPupilId(null)
        return Result.Success.Empty
    }

    class Params
}
