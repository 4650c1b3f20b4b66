/*
 * Saves the given name as the last activity in settings and returns an empty success, since there
 * is no value to report.
 */
package com.eldatro.schoolfox.domain.tracking

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class TrackLastActivityUseCase(
    private val settingsRepository: SettingsRepository
) : BaseUseCase<Nothing, TrackLastActivityUseCase.Params>() {

    data class Params(
        val name: String
    )

    override suspend fun run(params: Params): Result<Nothing> {
        settingsRepository.setLastActivityName(params.name)
        return Result.Success.Empty
    }
}
