/*
 * Checks an invitation code with the registration repository and wraps the returned organization
 * info in a success result.
 */
package com.eldatro.schoolfox.domain.registration

import com.eldatro.schoolfox.data.model.registration.OrganizationInfo
import com.eldatro.schoolfox.data.source.registration.RegistrationRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class ValidateInvitationCodeUseCase(
    private val registrationRepository: RegistrationRepository
) : BaseUseCase<OrganizationInfo, ValidateInvitationCodeUseCase.Params>() {

    data class Params(
        val code: String
    )

    override suspend fun run(params: Params): Result<OrganizationInfo> {
        /**
         * !! throws NullPointerException if the repository returns null, so null never reaches the
         * success value.
         */
        return Result.Success.Value(registrationRepository.isInvitationCodeValid(params.code)!!)
    }
}
