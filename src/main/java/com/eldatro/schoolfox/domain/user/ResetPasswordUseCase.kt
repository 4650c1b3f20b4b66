/*
 * Requests a password reset for the user stored in settings, using that user's e-mail and the
 * current locale's language code.
 */
package com.eldatro.schoolfox.domain.user

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.user.UserRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.utils.CommonUtils

import kotlinx.coroutines.flow.firstOrNull

class ResetPasswordUseCase(
    private val userRepository: UserRepository,
    private val settingsRepository: SettingsRepository,
) : BaseUseCase<Any?, ResetPasswordUseCase.Params>() {

    override suspend fun run(params: Params): Result<*> {
        // Only the first emitted user is read, and an empty flow or a null user skips the reset,
        // yet the result is still Empty.
        settingsRepository
            .getUser()
            .firstOrNull()
            ?.let { user ->
                userRepository.resetUserPassword(user.email, CommonUtils.getLocale().language)
            }

        return Result.Success.Empty
    }

    class Params
}
