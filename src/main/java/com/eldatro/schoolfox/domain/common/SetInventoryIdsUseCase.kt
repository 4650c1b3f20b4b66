package com.eldatro.schoolfox.domain.common

import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

/**
 * Stores the inventory item the user picked: its id, its class, the pupil (null for a class item)
 * and the role the item is opened with.
 */
class SetInventoryIdsUseCase(
    private val settingsRepository: SettingsRepository
) : BaseUseCase<Nothing, SetInventoryIdsUseCase.Params>() {

    override suspend fun run(params: Params): Result<Nothing> {
        settingsRepository.setCurrentInventoryId(params.inventoryId)
        settingsRepository.setCurrentClassId(params.classId)
        settingsRepository.setCurrentPupilId(params.pupilId)
        settingsRepository.setActiveRole(params.role)
        return Result.Success.Empty
    }

    data class Params(
        val inventoryId: String,
        val classId: String,
        val pupilId: String?,
        val role: RoleType
    )
}
