/*
 * Exposes the stored current inventory id as a flow and drops repeated values in a row, so
 * collectors react only to real changes.
 */
package com.eldatro.schoolfox.domain.common

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseFlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class CurrentInventoryIdFlowUseCase(
    private val settingsRepository: SettingsRepository
) : BaseFlowUseCase<String, CurrentInventoryIdFlowUseCase.Params>() {

    override fun execute(params: Params): Flow<String> =
        settingsRepository.currentInventoryId.distinctUntilChanged()

    /**
     * Carries no data, and execute ignores it.
     */
    class Params

}
