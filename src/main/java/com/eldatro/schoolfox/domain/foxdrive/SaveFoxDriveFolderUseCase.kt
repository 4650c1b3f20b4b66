/*
 * Creates or updates a fox drive folder for the current class, depending on whether Params carries
 * an id. A new folder is built entirely from Params. An existing folder is loaded first, and its
 * submission flag and access types are compared with Params, while the pupil and teacher lists are
 * compared with the old lists in Params. If anything differs, the full folder is sent; otherwise
 * the access fields are sent as null.
 */
package com.eldatro.schoolfox.domain.foxdrive

import com.eldatro.schoolfox.data.model.foxdrive.FoxDriveFolder
import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.model.foxdrive.FoxDriveItem
import com.eldatro.schoolfox.presentation.model.foxdrive.toFoxDriveItem

import kotlinx.coroutines.flow.first

class SaveFoxDriveFolderUseCase(
    private val foxDriveRepository: FoxDriveRepository,
    private val settingsRepository: SettingsRepository
) : BaseUseCase<Nothing, SaveFoxDriveFolderUseCase.Params>() {

    override suspend fun run(params: Params): Result<Nothing> {

        // Only the first value emitted by the current-class flow is used, and a null class id
        // becomes an empty string, so both paths send a non-null schoolClassId.
        val classId = settingsRepository.getCurrentClassId().first().orEmpty()

        // A null id means the folder does not exist yet; the parent access type is optional here
        // and is sent as null when absent.
        if (params.id == null) {

            val newFolder = FoxDriveFolder(
                id = "00000000-0000-0000-0000-000000000000",
                parentItemId = params.parentItemId,
                name = params.name,
                pupilIds = params.pupilIds,
                teacherIds = params.teacherIds,
                parentsAccessType = params.parentAccessType?.value,
                teachersAccessType = params.teacherAccessType.value,
                isSubmissionFolder = params.isSubmission,
                schoolClassId = classId
            )

            foxDriveRepository.createFolder(newFolder)

            return Result.Success.Empty
        }

        // A missing item ends the call with a failure wrapping IllegalArgumentException, before
        // any update is sent.
        val folder =
            foxDriveRepository.getItem(params.id)?.toFoxDriveItem(false)
                ?: return Result.Failure.Error(
                    IllegalArgumentException("Fox drive item with id (${params.id}) is not found.")
                )

        val isSubmissionChanged = folder.isSubmission != params.isSubmission
        // Counts as changed when an id was added or removed, so order and duplicates are
        // ignored: old [a, b], new [b, a] is unchanged; new [a, c] or [a] is changed.
        val havePupilsChanged = params.oldPupilIds.toSet() != params.pupilIds.toSet()
        val haveTeachersChanged = params.oldTeacherIds.toSet() != params.teacherIds.toSet()

        // These compare the stored item's values with those in Params, so when both parent access
        // types are null this counts as unchanged.
        val haveParentsAccessTypeChanged = folder.parentsAccessType != params.parentAccessType
        val haveTeachersAccessTypeChanged = folder.teachersAccessType != params.teacherAccessType

        // Example: editing only the name, with the same pupils, teachers, access types and
        // submission flag, leaves all five checks false and falls through to the reduced update
        // below; renaming and also adding one pupil takes this branch instead.
        if (isSubmissionChanged || havePupilsChanged || haveTeachersChanged || haveParentsAccessTypeChanged || haveTeachersAccessTypeChanged) {
            val updatedFolder = FoxDriveFolder(
                id = params.id,
                parentItemId = params.parentItemId,
                name = params.name,
                pupilIds = params.pupilIds,
                teacherIds = params.teacherIds,
                parentsAccessType = params.parentAccessType?.value,
                teachersAccessType = params.teacherAccessType.value,
                isSubmissionFolder = params.isSubmission,
                schoolClassId = classId
            )
            foxDriveRepository.updateFolder(updatedFolder)
            return Result.Success.Empty
        }

        // Nothing access-related changed, so only the basic folder data is sent.
        val updatedFolder = FoxDriveFolder(
            id = params.id,
            parentItemId = params.parentItemId,
            name = params.name,
            pupilIds = null,
            teacherIds = null,
            parentsAccessType = null,
            teachersAccessType = null,
            isSubmissionFolder = params.isSubmission,
            schoolClassId = classId
        )
        foxDriveRepository.updateFolder(updatedFolder)

        return Result.Success.Empty
    }

    data class Params(
        val id: String?,
        val parentItemId: String?,
        val name: String,
        val pupilIds: List<String>,
        val teacherIds: List<String>,
        val oldPupilIds: List<String>,
        val oldTeacherIds: List<String>,
        val parentAccessType: FoxDriveItem.AccessType?,
        val teacherAccessType: FoxDriveItem.AccessType,
        val isSubmission: Boolean
    )
}
