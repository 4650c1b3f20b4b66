/*
 * Use case that registers a parent through the registration repository, forwarding all eight
 * fields of its Params and reporting success with no payload.
 */
package com.eldatro.schoolfox.domain.registration

import com.eldatro.schoolfox.data.source.registration.RegistrationRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class RegisterParentUseCase(private val registrationRepository: RegistrationRepository) :
    BaseUseCase<Unit, RegisterParentUseCase.Params>() {

    override suspend fun run(params: Params): Result<Unit> {
        // Arguments are passed by position, so their order must match registerParent's parameters;
        // swapping two String fields such as firstName and lastName would still compile.
        registrationRepository.registerParent(
            params.code,
            params.relationship,
            params.approveRights,
            params.email,
            params.password,
            params.firstName,
            params.lastName,
            params.title
        )
        // Success.Empty is reached only after registerParent returns without throwing.
        return Result.Success.Empty
    }

    data class Params(
        val code: String,
        val relationship: String,
        val approveRights: Boolean,
        val email: String,
        val password: String,
        val firstName: String,
        val lastName: String,
        val title: String
    )
}
