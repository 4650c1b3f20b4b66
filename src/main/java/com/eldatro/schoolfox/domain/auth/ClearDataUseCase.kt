/*
 * Signs out by first wiping all locally stored settings and then calling the repository logout,
 * reporting an empty success. An exception from either call is not caught here.
 */
package com.eldatro.schoolfox.domain.auth

import com.eldatro.schoolfox.data.source.auth.AuthRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class ClearDataUseCase(
    private val authRepository: AuthRepository,
    private val settingsRepository: SettingsRepository
) : BaseUseCase<Unit, ClearDataUseCase.Params>() {

    override suspend fun run(params: Params): Result<Unit> {
        settingsRepository.clearAllData()
        authRepository.logout()
        return Result.Success.Empty
    }

    class Params()
}
