/*
 * Saves edits to an existing FoxDrive note and returns it as a display item. It first reads the
 * active role and the current pupil id from settings, then sends the pupil id with the update and
 * uses the role to map the saved note.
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

class UpdateFoxDriveNoteUseCase(
    private val settingsRepository: SettingsRepository,
    private val foxRepository: FoxDriveRepository
) : BaseUseCase<FoxDriveItem, UpdateFoxDriveNoteUseCase.Params>() {

    data class Params(
        val id: String,
        val folderId: String,
        val name: String,
        val content: String,
    )

    override suspend fun run(params: Params): Result<FoxDriveItem> {
        val role = settingsRepository.getActiveRole().first()
        /**
         * Only RoleType.PARENT gives true; any other role gives false, and that flag is later
         * passed to toFoxDriveItem.
         */
        val isParent = role == RoleType.PARENT
        /**
         * A null pupil id becomes an empty string before it reaches updateNote.
         */
        val pupilId = settingsRepository.getCurrentPupilId().first().orEmpty()

        val note = foxRepository.updateNote(
            id = params.id,
            folderId = params.folderId,
            name = params.name,
            content = params.content,
            pupilId = pupilId
        )

        return Result.Success.Value(note.toFoxDriveItem(isParent))
    }
}
