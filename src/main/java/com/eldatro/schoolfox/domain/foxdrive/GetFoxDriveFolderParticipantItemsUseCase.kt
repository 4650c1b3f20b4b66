/*
 * Builds the display list of participants for a drive folder: it fetches the folder's
 * participants, drops deleted ones and sorts the rest into parents, teachers and other entries by
 * actor type. The output puts parents first, then teachers, then, only when the active role is not
 * parent, a header followed by the other entries. Labels depend on whether the current class's
 * organization participants type counts as parents. The current class id and the active role are
 * read from settings, each from the first value of its flow.
 */
package com.eldatro.schoolfox.domain.foxdrive

import android.content.Context
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.entities.Participant
import com.eldatro.schoolfox.data.entities.ParticipantItem
import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.facades.RemoteFacadeException
import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import kotlinx.coroutines.flow.first
import java.net.HttpURLConnection

class GetFoxDriveFolderParticipantItemsUseCase(
    private val schoolClassRepository: SchoolClassRepository,
    private val settingsRepository: SettingsRepository,
    private val foxDriveRepository: FoxDriveRepository,
    private val context: Context
) : BaseUseCase<List<ParticipantItem>, GetFoxDriveFolderParticipantItemsUseCase.Params>() {

    override suspend fun run(params: Params): Result<List<ParticipantItem>> {
        if (params.folderId.isNullOrEmpty()) {
            // A null or empty folder id fails before any repository call and is reported as a
            // not-found remote error.
            throw RemoteFacadeException(HttpURLConnection.HTTP_NOT_FOUND, "not_found")
        }

        val participants = foxDriveRepository.getFolderParticipants(params.folderId).toMutableList()
        // With no current class set, the empty string is used as the class id.
        val currentClassId = settingsRepository.getCurrentClassId().first().orEmpty()
        val schoolClass = schoolClassRepository.getSchoolClass(currentClassId).first()
        val currentClassParticipantsAsParents = schoolClass.organizationParticipantsType.isParents()
        val role = settingsRepository.getActiveRole().first()

        val parents = mutableListOf<Participant>()
        val currentPupilParticipants = mutableListOf<ParticipantItem>()
        val teachersParticipants = mutableListOf<ParticipantItem>()

        // Deleted participants are removed before grouping, so the duplicate check below never
        // sees them either.
        participants.removeAll { it.isDeleted }

        participants.forEach { participant ->
            when {
                // Actor types are matched ignoring case, and any type that is neither teacher nor
                // parent falls into the last branch.
                RoleType.TEACHER.value.equals(participant.actorType, true) -> {
                    val item = ParticipantItem.normal(participant.userFullName)
                    teachersParticipants.add(item)
                }
                RoleType.PARENT.value.equals(participant.actorType, true) -> {
                    parents.add(participant)
                }
                else -> {
                    // An entry is skipped when any other remaining participant of any actor type
                    // shares its pupilId. For example, a parent with pupilId 7 hides the entry for
                    // pupilId 7, and two such entries with the same pupilId hide each other.
                    val hasAnotherCurrentPupilParticipants = participants.any {
                        it.pupilId == participant.pupilId && it.id != participant.id
                    }
                    if (!hasAnotherCurrentPupilParticipants) {
                        val participantFullName = if (currentClassParticipantsAsParents) {
                            context.getString(R.string.recipient_parents, participant.pupilOrSubjectName)
                        } else {
                            participant.pupilOrSubjectName
                        }
                        val item = ParticipantItem.normal(participantFullName)
                        currentPupilParticipants.add(item)
                    }
                }
            }
        }

        val items = mutableListOf<ParticipantItem>()

        // Parents for current class
        parents.sortWith { o1, o2 ->
            val res = o1.pupilOrSubjectName.compareTo(o2.pupilOrSubjectName)
            // Parents with the same pupil or subject name are ordered by their own full name.
            if (res == 0) o1.userFullName.compareTo(o2.userFullName) else res
        }
        parents.forEach {
            val parentFullName = if (currentClassParticipantsAsParents) {
                // For example, user "Anna Berg" for pupil "Max" shows as "Anna Berg - (Max)".
                String.format("%s - (%s)", it.userFullName, it.pupilOrSubjectName)
            } else {
                it.userFullName
            }
            val item = ParticipantItem.normal(parentFullName)
            items.add(item)
        }

        teachersParticipants.apply { if (size > 1) { sortBy { it.text } } }
        items.addAll(teachersParticipants)

        // Users in the parent role see only parents and teachers, never the other entries.
        if (role != RoleType.PARENT) {
            if (currentPupilParticipants.isNotEmpty()) {
                currentPupilParticipants.apply { if (size > 1) { sortBy { it.text } }}
                // The header is added only when at least one other entry exists, so it never
                // appears alone.
                val header = ParticipantItem.header()
                items.add(header)
                items.addAll(currentPupilParticipants)
            }
        }
        return Result.Success.Value(items)
    }

    data class Params(val folderId: String?)
}
