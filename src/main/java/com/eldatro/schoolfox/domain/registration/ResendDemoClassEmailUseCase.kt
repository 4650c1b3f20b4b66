/*
 * Asks the registration repository to resend one demo class's email by id and reports success
 * without a value.
 */
package com.eldatro.schoolfox.domain.registration

import com.eldatro.schoolfox.data.source.registration.RegistrationRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class ResendDemoClassEmailUseCase(
    private val registrationRepository: RegistrationRepository
) : BaseUseCase<Nothing, ResendDemoClassEmailUseCase.Params>() {

    data class Params(
        val demoClassId: String
    )

    override suspend fun run(params: Params): Result<Nothing> {
        registrationRepository.resendDemoClassEmail(
            params.demoClassId
        )
        /**
         * Reached only when the repository call returns; its result is discarded.
         */
        return Result.Success.Empty
    }
}
