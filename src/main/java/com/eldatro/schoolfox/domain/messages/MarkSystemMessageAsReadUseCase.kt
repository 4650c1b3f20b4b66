/*
 * Marks one system message as read through the messages repository and returns an empty success;
 * an exception from the repository propagates out of run.
 */
package com.eldatro.schoolfox.domain.messages

import com.eldatro.schoolfox.data.source.messages.MessagesRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class MarkSystemMessageAsReadUseCase(
    private val messagesRepository: MessagesRepository
) : BaseUseCase<Nothing, MarkSystemMessageAsReadUseCase.Params>() {

    override suspend fun run(params: Params): Result<Nothing> {
        messagesRepository.markSystemMessageAsRead(params.messageId)
        return Result.Success.Empty
    }

    data class Params(val messageId: String)
}
