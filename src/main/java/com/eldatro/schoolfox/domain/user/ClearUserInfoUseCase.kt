/*
 * Clears the stored user info from settings, then logs out through the auth repository, and always
 * reports an empty success.
 */
package com.eldatro.schoolfox.domain.user

import com.eldatro.schoolfox.data.source.auth.AuthRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class ClearUserInfoUseCase(
    private val authRepository: AuthRepository,
    private val settingsRepository: SettingsRepository,
) : BaseUseCase<Any?, ClearUserInfoUseCase.Params>() {

    override suspend fun run(params: Params): Result<*> {
        settingsRepository.clearUserInfo()
        authRepository.logout()

        // No value or error is built here, because any exception from either repository call
        // propagates out of run.
        return Result.Success.Empty
    }

    class Params
}
