/*
 * Creates a link in a FoxDrive folder and returns it as a display item. run reads the active role
 * and the current pupil id from settings, passes them with the params to the repository, and wraps
 * the mapped item in a success result.
 */
package com.eldatro.schoolfox.domain.foxdrive

import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.model.foxdrive.FoxDriveItem
import com.eldatro.schoolfox.presentation.model.foxdrive.toFoxDriveItem

import kotlinx.coroutines.flow.first

class CreateFoxDriveLinkUseCase(
    private val settingsRepository: SettingsRepository,
    private val foxDriveRepository: FoxDriveRepository,
) : BaseUseCase<FoxDriveItem, CreateFoxDriveLinkUseCase.Params>() {

    override suspend fun run(params: Params): Result<FoxDriveItem> {
        // Only the first emitted role is used; the parent flag controls how toFoxDriveItem maps
        // the new item.
        val isParent = settingsRepository.getActiveRole().first() == RoleType.PARENT
        // A missing pupil id is sent as an empty string rather than null.
        val pupilId = settingsRepository.getCurrentPupilId().first().orEmpty()
        // run catches no exception from createLink.
        return Result.Success.Value(
            foxDriveRepository.createLink(
                folderId = params.folderId,
                name = params.name,
                url = params.url,
                description = params.description,
                pupilId = pupilId
            ).toFoxDriveItem(isParent)
        )
    }

    data class Params(
        val folderId: String,
        val name: String,
        val url: String,
        val description: String,
    )
}
