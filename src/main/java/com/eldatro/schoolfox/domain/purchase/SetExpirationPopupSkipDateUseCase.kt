/*
 * Stores the current time as the expiration popup's skip date for the given id in settings, then
 * returns Success.Empty.
 */
package com.eldatro.schoolfox.domain.purchase

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import java.util.Date

class SetExpirationPopupSkipDateUseCase(
    private val settingsRepository: SettingsRepository,
) : BaseUseCase<Nothing, SetExpirationPopupSkipDateUseCase.Params>() {

    override suspend fun run(params: Params): Result<Nothing> {
        settingsRepository.setExpirationNotifySkipDate(params.id, Date())

        return Result.Success.Empty
    }

    /**
     * id is passed to settings unchanged as the key for the stored skip date.
     */
    data class Params(val id: String)
}
