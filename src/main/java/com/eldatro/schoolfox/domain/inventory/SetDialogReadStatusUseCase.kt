/*
 * Stores the dialog read status under the version name currently saved in settings, reading only
 * the first value of that flow.
 */
package com.eldatro.schoolfox.domain.inventory

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import kotlinx.coroutines.flow.first

class SetDialogReadStatusUseCase(
    private val settingsRepository: SettingsRepository
) : BaseUseCase<Any, SetDialogReadStatusUseCase.Params>() {

    override suspend fun run(params: Params): Result<Any> {
        // This is the value GetUpdatingAppStatusUseCase writes, so running after that check marks
        // the new version.
        val currentVersionName = settingsRepository.getCurrentVersionName().first()
        settingsRepository.setDialogReadStatus(currentVersionName)
        return Result.Success.Empty
    }

    class Params
}
