/*
 * Sends an already saved message to the participants the user checked, turning each into a
 * recipient id, and adds the current pupil id when the active role is parent. The repository
 * receives the message id, the id list and the pupil id in one call.
 */
package com.eldatro.schoolfox.domain.messages

import com.eldatro.schoolfox.data.entities.TeacherToClasses
import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.source.messages.MessagesRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.model.participants.SelectableParticipant
import kotlinx.coroutines.flow.first

class SendMessageAfterSaveUseCase(
    private val messagesRepository: MessagesRepository,
    private val settingsRepository: SettingsRepository
) : BaseUseCase<Any, SendMessageAfterSaveUseCase.Params>() {

    data class Params(val messageId: String, val recipients: List<SelectableParticipant>)

    override suspend fun run(params: Params): Result<Any> {
        val recipientIds = params.recipients
            .filter { it.checked }
            .map {
                // Entries holding a TeacherToClasses link contribute its teacherId rather than the
                // entry's own id.
                if (it.person is TeacherToClasses) it.person.teacherId else it.person.id
            }

        val currentRole = settingsRepository.getActiveRole().first()
        /**
         * Any role other than PARENT, including no role at all, sends null as the pupil id.
         */
        val pupilId = if (currentRole == RoleType.PARENT) {
            settingsRepository.getCurrentPupilId().first()
        } else null
        messagesRepository.sendMessageAfterSave(params.messageId, recipientIds, pupilId)
        return Result.Success.Empty
    }
}
