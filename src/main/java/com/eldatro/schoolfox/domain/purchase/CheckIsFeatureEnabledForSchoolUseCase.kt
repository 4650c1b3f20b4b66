/*
 * Decides whether a feature is available for the school given in Params, using that school's
 * inventory item rather than a class. A non-basic item yields Enabled. Otherwise the active role
 * and the item choose among the same Disabled variants as the class check.
 */
package com.eldatro.schoolfox.domain.purchase

import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.source.inventory.InventoryRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.FeatureForClassData
import com.eldatro.schoolfox.domain.model.Result
import kotlinx.coroutines.flow.first

class CheckIsFeatureEnabledForSchoolUseCase(
    private val settingsRepository: SettingsRepository,
    private val inventoryRepository: InventoryRepository
) : BaseUseCase<FeatureForClassData, CheckIsFeatureEnabledForSchoolUseCase.Params>() {

    override suspend fun run(params: Params): Result<FeatureForClassData> {
        // The !! throws NullPointerException when no inventory item exists for params.schoolId.
        val item =
            inventoryRepository.getInventorySchoolItem(params.schoolId)!!

        if (!item.isBasic()) {
            return Result.Success.Value(FeatureForClassData.Enabled)
        }
        val type = settingsRepository.getActiveRole().first()
        return if (type == RoleType.PARENT) {
            Result.Success.Value(FeatureForClassData.Disabled.ForParent)
        } else {
            if (item.isFoxAdmin()) {
                val id = item.schoolId
                Result.Success.Value(FeatureForClassData.Disabled.ForPrincipal(id))
            } else {
                // With no class in scope, ForTeacher gets an empty class id and true for the
                // connection flag.
                Result.Success.Value(
                    FeatureForClassData.Disabled.ForTeacher(
                        "",
                        true
                    )
                )
            }
        }
    }

    data class Params(val schoolId: String)
}
