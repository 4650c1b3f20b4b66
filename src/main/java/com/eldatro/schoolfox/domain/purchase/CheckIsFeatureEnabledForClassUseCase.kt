/*
 * Decides whether a feature is available in the currently selected class. It returns Enabled or a
 * Disabled variant that names who is blocked. Settings supply the class id and the active role,
 * and the class repository supplies the class. The inventory item of the class's school picks the
 * variant.
 */
package com.eldatro.schoolfox.domain.purchase

import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.source.inventory.InventoryRepository
import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.FeatureForClassData
import com.eldatro.schoolfox.domain.model.Result
import kotlinx.coroutines.flow.first

class CheckIsFeatureEnabledForClassUseCase(
    private val settingsRepository: SettingsRepository,
    private val schoolClassRepository: SchoolClassRepository,
    private val inventoryRepository: InventoryRepository
) : BaseUseCase<FeatureForClassData, CheckIsFeatureEnabledForClassUseCase.Params>() {

    override suspend fun run(params: Params): Result<FeatureForClassData> {
        // A null current class id becomes the empty string, which is passed to the class lookup
        // unchanged.
        val classId = settingsRepository.getCurrentClassId().first().orEmpty()
        val schoolClass =
            schoolClassRepository.getSchoolClass(classId).first()

        // Only a basic class reaches the role and inventory checks. Any other class is enabled at
        // once.
        if (!schoolClass.isBasic()) {
            return Result.Success.Value(FeatureForClassData.Enabled)
        }
        val type = settingsRepository.getActiveRole().first()
        if (type == RoleType.PARENT) {
            return Result.Success.Value(FeatureForClassData.Disabled.ForParent)
        }
        // The !! throws NullPointerException when the inventory holds no item for the class's
        // school.
        val item =
            inventoryRepository.getInventorySchoolItem(schoolClass.schoolId)!!
        return if (item.isFoxAdmin()) {
            Result.Success.Value(FeatureForClassData.Disabled.ForPrincipal(schoolClass.schoolId))
        } else {
            Result.Success.Value(
                FeatureForClassData.Disabled.ForTeacher(
                    classId,
                    item.isConnectedToPrincipal()
                )
            )
        }
    }

    class Params
}
