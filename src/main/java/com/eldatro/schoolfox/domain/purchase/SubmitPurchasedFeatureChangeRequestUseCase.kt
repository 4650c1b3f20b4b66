/*
 * Builds a purchased-feature change request from the stored user's profile and sends it to either
 * the school repository or the class repository. The single isPrincipal flag decides both which id
 * field is filled and which repository receives the request, so the two choices always agree. run
 * catches nothing, so an error from either repository leaves run before it returns success.
 */
package com.eldatro.schoolfox.domain.purchase

import com.eldatro.schoolfox.data.entities.SubmitPurchasedFeature
import com.eldatro.schoolfox.data.enums.PurchasedFeatureType
import com.eldatro.schoolfox.data.source.school.SchoolRepository
import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import kotlinx.coroutines.flow.first

class SubmitPurchasedFeatureChangeRequestUseCase(
    private val schoolRepository: SchoolRepository,
    private val schoolClassRepository: SchoolClassRepository,
    private val settingsRepository: SettingsRepository
) : BaseUseCase<Nothing, SubmitPurchasedFeatureChangeRequestUseCase.Params>() {

    override suspend fun run(params: Params): Result<Nothing> {
        val feature = SubmitPurchasedFeature(
            requesterName = settingsRepository.getUser().first()?.fullName,
            studentId= if (params.isPrincipal) {
                null
            } else {
                params.id
            },
            principalId = if (params.isPrincipal) {
                params.id
            } else {
                null
            },
            premiumType = params.plan.value,
        )
        // Reads the first value of the user flow a second time, separately from the read above; if
        // that value is null, both contactEmail and requesterName are null.
        feature.contactEmail = settingsRepository.getUser().first()?.email

        if (params.isPrincipal) {
            schoolRepository.submitPurchasedFeatureChangeRequest(
                feature
            )
        } else {
            schoolClassRepository.submitPurchasedFeatureChangeRequest(
                feature
            )
        }
        // Returned only when the repository call completes without throwing.
        return Result.Success.Empty
    }

    data class Params(
        val id: String,
        val plan: PurchasedFeatureType,
        val isPrincipal: Boolean
    )
}
