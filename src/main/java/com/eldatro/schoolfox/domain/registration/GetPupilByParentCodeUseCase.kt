/*
 * Use case that fetches the pupil linked to a parent code from the registration repository and
 * returns it as a successful result.
 */
package com.eldatro.schoolfox.domain.registration

import com.eldatro.schoolfox.data.entities.Pupils
import com.eldatro.schoolfox.data.source.registration.RegistrationRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class GetPupilByParentCodeUseCase(private val registrationRepository: RegistrationRepository) :
    BaseUseCase<Pupils, GetPupilByParentCodeUseCase.Params>() {

    override suspend fun run(params: Params): Result<Pupils> {
        // The not-null assertion throws NullPointerException when the repository returns null for
        // the code, so a Success holding null is never produced.
        return Result.Success.Value(registrationRepository.getPupilByParentCode(params.code)!!)
    }

    data class Params(val code: String)
}
