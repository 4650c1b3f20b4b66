/*
 * Exposes the stored FCM token from the settings repository as a flow that callers can collect.
 */
package com.eldatro.schoolfox.domain.auth

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseFlowUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class GetFcmTokenFlowUseCase(
    private val settingsRepository: SettingsRepository
) : BaseFlowUseCase<String, GetFcmTokenFlowUseCase.Params>() {

    override fun execute(params: Params): Flow<String> {
        // filterNotNull skips null emissions, so subscribers receive only actual token strings.
        return settingsRepository.getFCMToken().filterNotNull()
    }

    class Params
}
