/*
 * Reports whether the app is running a version not yet recorded, by comparing a fixed version
 * literal with the version name read once from settings.
 */
package com.eldatro.schoolfox.domain.inventory

import com.eldatro.schoolfox.common.extension.toVersionName
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import kotlinx.coroutines.flow.first

class GetUpdatingAppStatusUseCase(
    private val settingsRepository: SettingsRepository,
) : BaseUseCase<Boolean, GetUpdatingAppStatusUseCase.Params>() {
    // Returns true (and stores the new version) when the app version differs from the saved one
    override suspend fun run(params: Params): Result<Boolean> {
        val newVersionName = "5.8.0".toVersionName()
        val currentVersionName = settingsRepository.getCurrentVersionName().first()

        return if (newVersionName == currentVersionName) {
            Result.Success.Value(false)
        } else {
            // Saving here makes the check one-shot: the next run reads the same value back and
            // returns false until the literal changes.
            settingsRepository.setCurrentVersionName(newVersionName)
            Result.Success.Value(true)
        }
    }

    class Params
}
