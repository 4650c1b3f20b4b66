/*
 * Collects the ids of a folder's non-deleted participants as separate pupil and teacher lists.
 * Participants with a teacher actor type are mapped to a teacher id for the current class, and all
 * others give their pupil id directly.
 */
package com.eldatro.schoolfox.domain.foxdrive

import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.teachertoclass.TeacherToClassRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import kotlinx.coroutines.flow.first

class GetFoxDriveFolderParticipantIdsUseCase(
    private val settingsRepository: SettingsRepository,
    private val foxDriveRepository: FoxDriveRepository,
    private val teacherToClassRepository: TeacherToClassRepository
) : BaseUseCase<GetFoxDriveFolderParticipantIdsUseCase.PupilsAndTeachersIds, GetFoxDriveFolderParticipantIdsUseCase.Params>() {

    override suspend fun run(params: Params): Result<PupilsAndTeachersIds> {
        // Only the settings flow's first emitted class id is used, so later changes are not seen
        // during this run.
        val currentClassId = settingsRepository.getCurrentClassId().first().orEmpty()

        val participants = foxDriveRepository.getFolderParticipants(params.id)
        val teacherIds = hashSetOf<String>()
        val pupilIds = hashSetOf<String>()

        participants.forEach {
            if (it.isDeleted) {
                return@forEach
            }

            // The comparison ignores case, so "TEACHER" and "teacher" both match, and any other
            // actor type falls to the pupil branch.
            if (RoleType.TEACHER.value.equals(
                    it.actorType,
                    true
                )
            ) {
                val teacherToClass =
                    teacherToClassRepository.getTeacherToClassByUserId(currentClassId, it.userId)
                // A teacher with no mapping for the current class, or with a null teacher id, is
                // left out.
                teacherToClass?.teacherId?.let { teacherIds.add(it) }
            } else {
                pupilIds.add(it.pupilId)
            }
        }

        // Hash sets drop duplicate ids, so list order follows set iteration rather than
        // participant order.
        return Result.Success.Value(PupilsAndTeachersIds(pupilIds.toList(), teacherIds.toList()))
    }

    data class Params(val id: String)

    data class PupilsAndTeachersIds(
        val pupilIds: List<String> = emptyList(),
        val teacherIds: List<String> = emptyList()
    )
}
