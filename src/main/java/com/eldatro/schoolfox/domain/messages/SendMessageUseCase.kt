/*
 * Sends a newly composed message on behalf of the current user. The message is filled in with the
 * sender's id, current class, active role and recipient scope. The ids of the checked recipients
 * are then collected, and all of this goes to the messages repository together with a pupil id
 * when acting as a parent. Each settings value is read once through first() on its flow, so the
 * method suspends until each flow emits.
 */
package com.eldatro.schoolfox.domain.messages

import com.eldatro.schoolfox.data.entities.Messages
import com.eldatro.schoolfox.data.entities.TeacherToClasses
import com.eldatro.schoolfox.data.enums.RecipientType
import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.source.messages.MessagesRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.model.participants.SelectableParticipant
import kotlinx.coroutines.flow.first

class SendMessageUseCase(
    private val messagesRepository: MessagesRepository,
    private val settingsRepository: SettingsRepository
) : BaseUseCase<Nothing, SendMessageUseCase.Params>() {
    override suspend fun run(params: Params): Result<Nothing> {
        val user = settingsRepository.getUser().first()
        val message = params.message.also {
            it.isCompletedBySender = false
            it.schoolClassId = settingsRepository.getCurrentClassId().first()
            // The stored value is the role's getValue(true), or null when no active role is set.
            it.createdAsActorType = settingsRepository.getActiveRole().first()?.getValue(true)
            // all() returns true for an empty list, so sending with no recipients is still marked
            // as All.
            it.recipientsType = if (params.recipients.all { item -> item.checked })
                RecipientType.All.name else RecipientType.NotAll.name
            it.createdBy = user?.id
            it.updatedBy = user?.id
        }

        val ids = params.recipients
            .filter { recipient -> recipient.checked }
            .map { recipient ->
                val recipientPerson = recipient.person
                // Teacher-to-class links contribute the teacher's id rather than the link's own
                // id.
                if (recipientPerson is TeacherToClasses) recipientPerson.teacherId
                else recipientPerson.id
            }

        val currentRole = settingsRepository.getActiveRole().first()

        // Only a parent sends a pupil id, taken from the currently selected pupil; every other
        // role passes null.
        val pupilId: String? = when (currentRole) {
            RoleType.PARENT -> settingsRepository.getCurrentPupilId().first()
            else -> null
        }

        messagesRepository.sendMessage(message, ids, pupilId)

        return Result.Success.Empty
    }

    data class Params(
        val message: Messages,
        val recipients: List<SelectableParticipant>
    )
}
