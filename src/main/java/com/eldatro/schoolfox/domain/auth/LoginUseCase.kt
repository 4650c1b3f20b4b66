/*
 * Logs in with an email and password through the auth repository and reports success without a
 * value.
 */
package com.eldatro.schoolfox.domain.auth

import com.eldatro.schoolfox.data.source.auth.AuthRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class LoginUseCase(
    private val authRepository: AuthRepository
) : BaseUseCase<Unit, LoginUseCase.Params>() {

    override suspend fun run(params: Params): Result<Unit> {
        authRepository.login(params.email, params.password)
        // This empty success is returned only when login completes without throwing.
        return Result.Success.Empty
    }

    data class Params(val email: String, val password: String)
}
