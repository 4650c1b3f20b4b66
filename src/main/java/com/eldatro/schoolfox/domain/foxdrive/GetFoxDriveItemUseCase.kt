/*
 * Looks up one drive item by id and turns it into a presentation item shaped for the active role.
 * The role is read from settings before the repository fetch, and both outcomes come back as a
 * Result.
 */
package com.eldatro.schoolfox.domain.foxdrive

import com.eldatro.schoolfox.data.entities.FoxDriveItems
import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.model.foxdrive.FoxDriveItem
import com.eldatro.schoolfox.presentation.model.foxdrive.toFoxDriveItem

import kotlinx.coroutines.flow.first

class GetFoxDriveItemUseCase(
    private val settingsRepository: SettingsRepository,
    private val foxDriveRepository: FoxDriveRepository,
) : BaseUseCase<FoxDriveItem, GetFoxDriveItemUseCase.Params>() {

    data class Params(
        val itemId: String,
        val withSync: Boolean = false,
    )

    override suspend fun run(params: Params): Result<FoxDriveItem> {
        /**
         * first() suspends until the role flow emits, then takes only that value.
         */
        val activeRole = settingsRepository.getActiveRole().first()
        val isParent = activeRole == RoleType.PARENT

        /**
         * Any other return, null included, becomes a failure naming the id instead of throwing.
         */
        return when (val item = foxDriveRepository.getItem(params.itemId, params.withSync)) {
            is FoxDriveItems -> Result.Success.Value(item.toFoxDriveItem(isParent))
            else -> Result.Failure.Error(IllegalArgumentException("Fox drive item with id (${params.itemId}) is not found."))
        }
    }
}
