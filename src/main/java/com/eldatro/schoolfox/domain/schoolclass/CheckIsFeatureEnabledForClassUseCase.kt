/*
 * Decides once per call whether the current school class may use a feature and, if it may not,
 * which blocked case applies. It reads the class id and active role from settings, loads that
 * class, and for basic classes looks up the school's inventory item to choose between the
 * principal and teacher outcomes. Every branch wraps its answer in a success value.
 */
package com.eldatro.schoolfox.domain.schoolclass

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

        // Holds the current class id, and first() takes a one-time snapshot, so a later class
        // switch does not re-run this check.
        val settings = settingsRepository.currentClassId.first()
        val schoolClass = schoolClassRepository.getSchoolClass(settings).first()
        // Non-basic classes have the feature whatever the role.
        return if (!schoolClass.isBasic) {
            Result.Success.Value(FeatureForClassData.Enabled)
        } else {
            val activeRole = settingsRepository.activeRole.first()
            // Parents get their answer without the school lookup.
            if (activeRole == RoleType.PARENT) {
                Result.Success.Value(FeatureForClassData.Disabled.ForParent)
            } else {
                val schoolId = schoolClass.schoolId
                val inventory = inventoryRepository.getInventorySchoolItem(schoolId)
                // isFoxAdmin selects the principal variant, which carries the school id. Anyone
                // else gets the teacher variant, with the class id and whether the school is
                // linked to a principal.
                if (inventory.isFoxAdmin) {
                    Result.Success.Value(FeatureForClassData.Disabled.ForPrincipal(schoolId))
                } else {
                    val isConnectedToPrincipal = inventory.isConnectedToPrincipal
                    Result.Success.Value(FeatureForClassData.Disabled.ForTeacher(settings, isConnectedToPrincipal))
                }
            }
        }

    }

    class Params()


}
