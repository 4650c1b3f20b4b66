/*
 * Updates an existing FoxDrive link and returns it as a display item. Before calling the drive
 * repository, run reads the active role and the current pupil id once each from settings. The
 * pupil id is sent with the update, and the role decides how toFoxDriveItem maps the returned
 * link.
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

class UpdateFoxDriveLinkUseCase(
    private val settingsRepository: SettingsRepository,
    private val foxDriveRepository: FoxDriveRepository,
) : BaseUseCase<FoxDriveItem, UpdateFoxDriveLinkUseCase.Params>() {

    data class Params(
        val id: String,
        val folderId: String,
        val name: String,
        val url: String,
        val description: String,
    )

    override suspend fun run(params: Params): Result<FoxDriveItem> {
        /**
         * first() takes the first value the flow emits and then stops collecting, so later role
         * changes do not affect this call.
         */
        val role = settingsRepository.getActiveRole().first()
        val isParent = role == RoleType.PARENT
        /**
         * orEmpty turns a missing pupil id into an empty string, so updateLink always receives a
         * non-null pupilId.
         */
        val pupilId = settingsRepository.getCurrentPupilId().first().orEmpty()

        val link = foxDriveRepository.updateLink(
            id = params.id,
            folderId = params.folderId,
            name = params.name,
            url = params.url,
            description = params.description,
            pupilId = pupilId
        )
        /**
         * The parent flag from above is applied here, after the update, to shape the item that is
         * handed back.
         */
        return Result.Success.Value(link.toFoxDriveItem(isParent))
    }
}
