/*
 * Use case that asks the registration repository to create a demo class for the given email and
 * wraps the returned string as a successful result.
 */
package com.eldatro.schoolfox.domain.registration

import com.eldatro.schoolfox.data.source.registration.RegistrationRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class CreateDemoClassUseCase(private val registrationRepository: RegistrationRepository) :
    BaseUseCase<String, CreateDemoClassUseCase.Params>() {

    override suspend fun run(params: Params): Result<String> {
        // No error result is built here; whatever createDemoClass returns is wrapped directly in
        // Success.Value.
        return Result.Success.Value(
            registrationRepository.createDemoClass(params.email)
        )
    }

    data class Params(val email: String)
}
