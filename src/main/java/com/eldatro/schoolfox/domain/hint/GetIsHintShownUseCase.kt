/*
 * Streams whether a given hint has been shown, wrapping each value the settings repository emits
 * for that hint as a success, so this flow emits no failure results of its own.
 */
package com.eldatro.schoolfox.domain.hint

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseFlowResultUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.settings.Hint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetIsHintShownUseCase(private val settingsRepository: SettingsRepository) :
    BaseFlowResultUseCase<Boolean, GetIsHintShownUseCase.Params>() {

    override fun execute(params: Params): Flow<Result<Boolean>> {
        return settingsRepository.isHintShown(params.hint)
            .map { Result.Success.Value(it) }
    }

    class Params(val hint: Hint)
}
