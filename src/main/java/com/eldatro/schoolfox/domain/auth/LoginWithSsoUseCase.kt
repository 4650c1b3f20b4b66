/*
 * Starts a single sign-on login for the given id through the auth repository and reports empty
 * success.
 */
package com.eldatro.schoolfox.domain.auth

import com.eldatro.schoolfox.data.source.auth.AuthRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class LoginWithSsoUseCase(private val repository: AuthRepository) : BaseUseCase<Unit, LoginWithSsoUseCase.Params>() {

    override suspend fun run(params: Params): Result<Unit> {
        repository.loginWithSso(params.id)
        // An exception from loginWithSso skips this return.
        return Result.Success.Empty
    }

    data class Params(val id: String)
}
