package com.eldatro.schoolfox.domain.messages

import com.eldatro.schoolfox.data.source.messages.MessagesRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

/**
 * Moves a message to the done list (isDone = true) or back to the to-do list.
 */
class MarkMessageAsDoneUseCase(
    private val messagesRepository: MessagesRepository
) : BaseUseCase<Nothing, MarkMessageAsDoneUseCase.Params>() {

    override suspend fun run(params: Params): Result<Nothing> {
        messagesRepository.markMessageAsDone(params.messageId, params.isDone)
        return Result.Success.Empty
    }

    data class Params(val messageId: String, val isDone: Boolean)
}
