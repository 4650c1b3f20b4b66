/*
 * Use case that asks the registration repository whether an email is already in use and wraps the
 * answer as a successful boolean result.
 */
package com.eldatro.schoolfox.domain.registration

import com.eldatro.schoolfox.data.source.registration.RegistrationRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class IsEmailAlreadyUsedUseCase(private val registrationRepository: RegistrationRepository) :
    BaseUseCase<Boolean, IsEmailAlreadyUsedUseCase.Params>() {

    override suspend fun run(params: Params): Result<Boolean> {
        // Both true and false come back as Success.Value; a taken email is reported through the
        // value, not as an error.
        return Result.Success.Value(
            registrationRepository.isEmailAlreadyUsed(params.email)
        )
    }

    data class Params(val email: String)
}
