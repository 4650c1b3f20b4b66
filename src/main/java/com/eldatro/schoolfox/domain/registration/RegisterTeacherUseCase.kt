/*
 * Registers a teacher by passing the six sign-up fields from Params to the registration
 * repository, then reports success without a value.
 */
package com.eldatro.schoolfox.domain.registration

import com.eldatro.schoolfox.data.source.registration.RegistrationRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class RegisterTeacherUseCase(
    private val registrationRepository: RegistrationRepository
) : BaseUseCase<Nothing, RegisterTeacherUseCase.Params>() {

    data class Params(
        val code: String,
        val email: String,
        val password: String,
        val firstName: String,
        val lastName: String,
        val title: String
    )

    override suspend fun run(params: Params): Result<Nothing> {
        /**
         * The arguments are positional, so their order must match registerTeacher's parameter
         * order; swapping two String fields would still compile.
         */
        registrationRepository.registerTeacher(
            params.code,
            params.email,
            params.password,
            params.firstName,
            params.lastName,
            params.title
        )
        return Result.Success.Empty
    }
}
