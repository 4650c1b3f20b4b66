/*
 * Use case that looks up app info by key through the registration repository and returns its
 * package name as a successful string result.
 */
package com.eldatro.schoolfox.domain.registration

import com.eldatro.schoolfox.data.model.registration.FoxAppInfo
import com.eldatro.schoolfox.data.source.registration.RegistrationRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class GetPackageForInvitationCodeErrorUseCase(private val registrationRepository: RegistrationRepository) :
    BaseUseCase<String, GetPackageForInvitationCodeErrorUseCase.Params>() {

    override suspend fun run(params: Params): Result<String> {
        val info: FoxAppInfo? = registrationRepository.getFoxAppInfoByKey(params.key)
        return Result.Success.Value(
            info?.packageName ?: ""
        )
    }

    data class Params(val key: String)
}
