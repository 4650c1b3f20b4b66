/*
 * Returns the survey options of one message, looked up by its id, straight from the messages
 * repository as a success result, forwarding the sync flag unchanged.
 */
package com.eldatro.schoolfox.domain.messages

import com.eldatro.schoolfox.data.entities.MessageSurveyOptions
import com.eldatro.schoolfox.data.source.messages.MessagesRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class GetSurveyOptionsUseCase(
    private val messagesRepository: MessagesRepository
) : BaseUseCase<List<MessageSurveyOptions>, GetSurveyOptionsUseCase.Params>() {

    /**
     * withSync defaults to false, so callers can build Params from the message id alone.
     */
    data class Params(val messageId: String, val withSync: Boolean = false)

    override suspend fun run(params: Params): Result<List<MessageSurveyOptions>> {

        return Result.Success.Value(
            messagesRepository.getSurveyOptions(params.messageId, params.withSync)
        )
    }

}
