/*
 * Creates a text note in a FoxDrive folder and returns it as a display item. run takes the first
 * active role and the first current pupil id from settings, sends the note with that id to the
 * repository, and maps the result using the parent flag.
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

class CreateFoxDriveNoteUseCase(
    private val settingsRepository: SettingsRepository,
    private val foxDriveRepository: FoxDriveRepository,
) : BaseUseCase<FoxDriveItem, CreateFoxDriveNoteUseCase.Params>() {

    override suspend fun run(params: Params): Result<FoxDriveItem> {
        val isParent = settingsRepository.getActiveRole().first() == RoleType.PARENT
        // A null pupil id becomes an empty string.
        val pupilId = settingsRepository.getCurrentPupilId().first().orEmpty()
        // Success is built only after createNote returns, and its exceptions are not caught here.
        return Result.Success.Value(
            foxDriveRepository.createNote(
                folderId = params.folderId,
                name = params.name,
                content = params.content,
                pupilId = pupilId
            ).toFoxDriveItem(isParent)
        )
    }

    data class Params(
        val folderId: String,
        val name: String,
        val content: String,
    )
}
