package com.eldatro.schoolfox.domain.messages

import com.eldatro.schoolfox.data.entities.AttachmentFile
import com.eldatro.schoolfox.data.helpers.FileHelper
import com.eldatro.schoolfox.data.source.messages.MessagesRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

/**
 * Brings a message's attachment folder in line with the server's file list and returns the files
 * in it, sorted by name. A file is downloaded when the device lacks it or holds it with another
 * size.
 */
class LoadMessageAttachmentsUseCase(
    private val messagesRepository: MessagesRepository,
    private val fileHelper: FileHelper
) : BaseUseCase<ArrayList<AttachmentFile>, LoadMessageAttachmentsUseCase.Params>() {

    override suspend fun run(params: Params): Result<ArrayList<AttachmentFile>> {
        val messageFolder = fileHelper.getMessageDir(params.messageId)
        if (messageFolder != null) {
            val localFiles = fileHelper.getAttachmentFilesForMessage(params.messageId)
            messagesRepository.getRemoteMessageFiles(params.messageId).forEach { remoteFile ->
                val localFile = localFiles.firstOrNull { it.name.equals(remoteFile.name, ignoreCase = true) }
                if (localFile == null || localFile.length() != remoteFile.size) {
                    localFile?.delete()
                    messagesRepository.loadMessageFilesIfNeed(params.messageId, remoteFile.name, messageFolder)
                }
            }
        }
        val attachments = fileHelper.getAttachmentFilesForMessage(params.messageId)
            .map { AttachmentFile(it.path, it.length(), it.name) }
            .sortedBy { it.name }
        return Result.Success.Value(ArrayList(attachments))
    }

    data class Params(val messageId: String)
}
