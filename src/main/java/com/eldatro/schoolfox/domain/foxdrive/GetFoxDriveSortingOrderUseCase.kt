/*
 * Streams the drive sorting order stored in settings and drops null emissions, so collectors only
 * receive set values.
 */
package com.eldatro.schoolfox.domain.foxdrive

import com.eldatro.schoolfox.data.enums.SortType
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseFlowUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class GetFoxDriveSortingOrderUseCase(private val repository: SettingsRepository) : BaseFlowUseCase<SortType, Any>() {
    /**
     * The params value is accepted but never read.
     */
    override fun execute(params: Any): Flow<SortType> = repository.getFoxDriveSortingOrder().filterNotNull()
}
