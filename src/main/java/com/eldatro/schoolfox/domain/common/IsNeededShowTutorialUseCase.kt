/*
 * Reads the tutorial flag from the settings repository and always wraps it in a successful Result;
 * the params argument is ignored, so null may be passed.
 */
package com.eldatro.schoolfox.domain.common

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class IsNeededShowTutorialUseCase(
        private val settingsRepository: SettingsRepository
) : BaseUseCase<Boolean, Any?>() {

    override suspend fun run(params: Any?): Result<Boolean> {
        val isNeededShowTutorial = settingsRepository.getNeedShowTutorial()
        return Result.Success.Value(isNeededShowTutorial)
    }
}
