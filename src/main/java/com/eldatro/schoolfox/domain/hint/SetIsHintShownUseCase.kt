/*
 * Marks a hint as shown in settings and returns an empty success, with no failure path of its own;
 * GetIsHintShownUseCase reads the same flag back.
 */
package com.eldatro.schoolfox.domain.hint

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.settings.Hint

class SetIsHintShownUseCase(private val settingsRepository: SettingsRepository) :
    BaseUseCase<Nothing, SetIsHintShownUseCase.Params>() {

    override suspend fun run(params: Params): Result<Nothing> {
        settingsRepository.setHintShown(params.hint)
        return Result.Success.Empty
    }

    class Params(val hint: Hint)
}
