/*
 * Stamps a message with sender context read from settings (current user, class and active role),
 * marks it as not completed by the sender, saves it, and then uploads any attachments under the id
 * the save returned. The attachment step depends on the save finishing first, since that id only
 * exists afterwards.
 */
package com.eldatro.schoolfox.domain.messages

import com.eldatro.schoolfox.data.entities.AttachmentFile
import com.eldatro.schoolfox.data.entities.Messages
import com.eldatro.schoolfox.data.enums.RecipientType
import com.eldatro.schoolfox.data.helpers.FileHelper
import com.eldatro.schoolfox.data.source.messages.MessagesRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.model.participants.SelectableParticipant
import kotlinx.coroutines.flow.first

class SaveMessageUseCase(
    private val messagesRepository: MessagesRepository,
    private val settingsRepository: SettingsRepository,
    private val fileHelper: FileHelper
) : BaseUseCase<Messages, SaveMessageUseCase.Params>() {

    data class Params(
        val message: Messages,
        val attachments: List<AttachmentFile>,
        val recipients: List<SelectableParticipant>
    )

    override suspend fun run(params: Params): Result<Messages> {
        val user = settingsRepository.getUser().first()
        val message = params.message
        message.isCompletedBySender = false
        message.schoolClassId = settingsRepository.getCurrentClassId().first()
        message.createdAsActorType = settingsRepository.getActiveRole().first()?.getValue(true)
        /**
         * Every participant being checked, or an empty list, yields All; a single unchecked
         * participant yields NotAll.
         */
        val isRecipientAll = params.recipients.all { it.checked }
        message.recipientsType = if (isRecipientAll) RecipientType.All.name else RecipientType.NotAll.name
        message.createdBy = user?.id
        message.updatedBy = user?.id

        /**
         * params.message is the same object as message, so the fields set above are the ones
         * saved.
         */
        val result = messagesRepository.saveMessage(params.message)
        /**
         * With no attachments, no file paths are built and no upload call is made.
         */
        if (params.attachments.isNotEmpty()) {
            val files = fileHelper.getFilePathToSend(result.id, params.attachments)
            messagesRepository.sendAttachmentsToMessage(result.id, files)
        }
        return Result.Success.Value(result)
    }
}
