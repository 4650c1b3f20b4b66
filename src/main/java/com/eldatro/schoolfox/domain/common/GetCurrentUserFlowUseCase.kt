/*
 * Streams the current user from the settings repository; Params carries no data, and collectors
 * receive only non-null users.
 */
package com.eldatro.schoolfox.domain.common

import com.eldatro.schoolfox.data.entities.Users
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseFlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

class GetCurrentUserFlowUseCase(
    private val settingsRepository: SettingsRepository
) : BaseFlowUseCase<Users, GetCurrentUserFlowUseCase.Params>() {

    class Params

    override fun execute(params: Params): Flow<Users> {
        // Nulls are dropped before the distinct check, so equal users separated by a null emit
        // once.
        return settingsRepository.getUser().filterNotNull()
            .distinctUntilChanged()
    }
}
