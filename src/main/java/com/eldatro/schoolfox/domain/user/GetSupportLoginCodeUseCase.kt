/*
 * Wraps the login code generated by the user repository in a successful result, and Params carries
 * no input.
 */
package com.eldatro.schoolfox.domain.user

import com.eldatro.schoolfox.data.source.user.UserRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class GetSupportLoginCodeUseCase(
    private val userRepository: UserRepository,
) : BaseUseCase<String, GetSupportLoginCodeUseCase.Params>() {

    override suspend fun run(params: Params): Result<String> {
        return Result.Success.Value(userRepository.generateLoginCode())
    }

    class Params
}
