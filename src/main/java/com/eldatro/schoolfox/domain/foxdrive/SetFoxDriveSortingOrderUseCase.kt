/*
 * Saves the chosen FoxDrive sort type in the settings repository and reports an empty success.
 */
package com.eldatro.schoolfox.domain.foxdrive

import com.eldatro.schoolfox.data.enums.SortType
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class SetFoxDriveSortingOrderUseCase(
    private val repository: SettingsRepository,
) : BaseUseCase<Unit, SetFoxDriveSortingOrderUseCase.Params>() {

    data class Params(val sortType: SortType)

    override suspend fun run(params: Params): Result<Unit> {
        repository.setFoxDriveSortingOrder(params.sortType)
        /**
         * The success carries no value, since the caller only needs to know that the setting was
         * written.
         */
        return Result.Success.Empty
    }
}
