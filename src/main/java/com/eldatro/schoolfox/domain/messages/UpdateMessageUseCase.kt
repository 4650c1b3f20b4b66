/*
 * Adds a timestamped change note to a message, writes the full change list back into the "Changes"
 * array of the message's properties JSON, saves the message and, when attachments are given,
 * uploads them against its id. If building the JSON throws, the error is only printed and the
 * message keeps its old properties string. The repository update still runs either way, and the
 * method always returns an empty success.
 */
package com.eldatro.schoolfox.domain.messages

import com.eldatro.schoolfox.data.MessageChange
import com.eldatro.schoolfox.data.entities.AttachmentFile
import com.eldatro.schoolfox.data.entities.Messages
import com.eldatro.schoolfox.data.helpers.FileHelper
import com.eldatro.schoolfox.data.source.messages.MessagesRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.utils.DateTimeUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

class UpdateMessageUseCase(
    private val messagesRepository: MessagesRepository,
    private val fileHelper: FileHelper
) : BaseUseCase<Nothing, UpdateMessageUseCase.Params>() {

    override suspend fun run(params: Params): Result<Nothing> {
        return params.message.let { message ->
            val changes = message.changes?.toMutableList() ?: mutableListOf()

            changes.add(MessageChange().apply {
                this.date = DateTimeUtils.getMessageChangesFormatted(Date())
                this.text = params.notes
            })

            // Rebuild the "Changes" array inside the message properties JSON
            try {
                val jArray = JSONArray()

                // Each change becomes one {"Date", "Text"} object in list order, so the note just
                // appended ends up last.
                changes.forEach { messageChange ->
                    val jGroup = JSONObject()
                    jGroup.put("Date", messageChange.date)
                    jGroup.put("Text", messageChange.text)
                    jArray.put(jGroup)
                }

                val jsonObj = message.messagePropertiesAsJSON
                // put replaces any existing "Changes" key while leaving the other properties
                // untouched.
                jsonObj.put("Changes", jArray)

                message.messageProperties = jsonObj.toString()

            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            messagesRepository.updateMessage(message)

            // Attachments are sent only after the message update; an empty list skips the file
            // lookup and upload.
            if (params.attachments.isNotEmpty()) {
                val files = fileHelper.getFilePathToSend(message.id, params.attachments)
                messagesRepository.sendAttachmentsToMessage(message.id, files)
            }

            Result.Success.Empty
        }
    }

    data class Params(
        val message: Messages,
        val notes: String,
        val attachments: List<AttachmentFile> = emptyList()
    )
}
