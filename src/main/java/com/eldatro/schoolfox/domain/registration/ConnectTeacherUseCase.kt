/*
 * Connects a teacher account by code and then saves the login token that the auth repository
 * returns, in that order.
 */
package com.eldatro.schoolfox.domain.registration

import com.eldatro.schoolfox.data.source.auth.AuthRepository
import com.eldatro.schoolfox.data.source.registration.RegistrationRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class ConnectTeacherUseCase(
    private val registrationRepository: RegistrationRepository,
    private val authRepository: AuthRepository,
    private val settingsRepository: SettingsRepository
) :
    BaseUseCase<Nothing, ConnectTeacherUseCase.Params>() {

    override suspend fun run(params: Params): Result<Nothing> {
        registrationRepository.connectTeacher(params.code)
        // Runs only after connectTeacher returns normally; if it throws, the token is not
        // refreshed and Success.Empty is never returned.
        settingsRepository.setToken(
            tokens = authRepository.getLoginToken()
        )
        return Result.Success.Empty
    }

    data class Params(val code: String)
}
