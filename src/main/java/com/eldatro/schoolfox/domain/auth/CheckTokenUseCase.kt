/*
 * Refreshes the stored session from the server's token check. A null response leaves settings
 * untouched. Otherwise the tokens, the user and the actor type ids are written in that order.
 * Either way the result is an empty success.
 */
package com.eldatro.schoolfox.domain.auth

import com.eldatro.schoolfox.data.source.auth.AuthRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class CheckTokenUseCase(
    private val authRepository: AuthRepository,
    private val settingsRepository: SettingsRepository
) : BaseUseCase<Unit, CheckTokenUseCase.Params>() {

    override suspend fun run(params: Params): Result<Unit> {

        val response = authRepository.checkToken() ?: return Result.Success.Empty

        settingsRepository.setToken(response.tokens)

        settingsRepository.setUser(response.user)

        settingsRepository.setAllActorTypeIds(response.allActorTypeIds)
        return Result.Success.Empty
    }

    class Params()
}
