/*
 * Connects a parent account using a code, a relationship and a rights confirmation, and then
 * stores the login token that the auth repository returns. The steps run in order, so the token is
 * requested only after connectParent has returned.
 */
package com.eldatro.schoolfox.domain.registration

import com.eldatro.schoolfox.data.source.auth.AuthRepository
import com.eldatro.schoolfox.data.source.registration.RegistrationRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class ConnectParentUseCase(
    private val registrationRepository: RegistrationRepository,
    private val authRepository: AuthRepository,
    private val settingsRepository: SettingsRepository
) :
    BaseUseCase<Nothing, ConnectParentUseCase.Params>() {

    override suspend fun run(params: Params): Result<Nothing> {
        registrationRepository.connectParent(
            code = params.code,
            relationship = params.relationship,
            approveRights = params.confirmation
        )
        // If connectParent throws, no token is fetched or stored and no success is returned.
        settingsRepository.setToken(
            tokens = authRepository.getLoginToken()
        )
        return Result.Success.Empty
    }

    /**
     * confirmation reaches the repository as approveRights.
     */
    data class Params(
        val code: String,
        val relationship: String,
        val confirmation: Boolean,
    )
}
