/*
 * Decides whether the signed-in user may open the message named in a PushIntent link. A link
 * without a child id is checked against its class's teachers, and one with a child id against that
 * pupil's parents. A match also stores that class or pupil as current in settings. The result is
 * true only when the user matches and the linked message loads.
 */
package com.eldatro.schoolfox.domain.auth

import com.eldatro.schoolfox.data.entities.Messages
import com.eldatro.schoolfox.data.source.messages.MessagesRepository
import com.eldatro.schoolfox.data.source.pupils.PupilsRepository
import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.model.main.PushIntent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

class CheckLinkDataUseCase(
    private val schoolClassRepository: SchoolClassRepository,
    private val settingsRepository: SettingsRepository,
    private val messagesRepository: MessagesRepository,
    private val pupilsRepository: PupilsRepository
) : BaseUseCase<Boolean, CheckLinkDataUseCase.Params>() {


    override suspend fun run(params: Params): Result<Boolean> {

        val userId = settingsRepository.getUser().first()?.id

        val isTeacher = if (params.dataFromLink.childId.isNullOrEmpty()) {
            val schoolClass =
                schoolClassRepository.getSchoolClass(
                    params.dataFromLink.classId ?: "",
                    true
                ).firstOrNull()

            // A null userId matches only if the list holds null. The current class is stored
            // before the message check, so it stays set even when the message then fails to load.
            if (schoolClass != null && schoolClass.teachersUserIds.contains(userId)) {
                settingsRepository.setCurrentClassId(params.dataFromLink.classId ?: "")

                if (getMessageById(params.dataFromLink.messagesParams?.messageId) != null) {
                    true
                } else false
            } else {
                false
            }
        } else {
            val pupil =
                try {
                    pupilsRepository.getPupil(
                        params.dataFromLink.childId,
                        true
                    )
                } catch (ex: Exception) {
                    null
                }
            if (pupil == null) {
                false
            } else {
                if (pupil.pupilParentsUserIds.contains(userId)) {
                    // As in the class branch, the pupil is made current before the message lookup,
                    // regardless of its outcome.
                    settingsRepository.setCurrentPupilId(params.dataFromLink.childId)
                    if (getMessageById(params.dataFromLink.messagesParams?.messageId) != null) {
                        true
                    } else false
                } else false

            }
        }

        // Both branches feed this one value, so true means teacher or parent access plus a loaded
        // message.
        return Result.Success.Value(isTeacher)
    }


    /**
     * Turns any exception into null and passes a null id on as an empty string.
     */
    private suspend fun getMessageById(messageId: String?): Messages? {
        return try {
            messagesRepository.getMessage(messageId ?: "", true)
        } catch (e: Exception) {
            null
        }
    }

    class Params(
        val dataFromLink: PushIntent
    )
}
