/*
 * Sends the survey options of a message. Options without text are dropped, the rest are converted
 * to SurveyOptions and passed with the message id to the repository.
 */
package com.eldatro.schoolfox.domain.messages

import com.eldatro.schoolfox.data.entities.MessageSurveyOptions
import com.eldatro.schoolfox.data.source.messages.MessagesRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class SendSurveyOptionsUseCase(
    private val messagesRepository: MessagesRepository
) : BaseUseCase<Nothing, SendSurveyOptionsUseCase.Params>() {
    override suspend fun run(params: Params): Result<Nothing> {
        // Filtering out null texts first keeps the non-null assertion in toSurveyOptions from
        // throwing here.
        val surveyOptions = params.options.filter {
            it.optionText != null
        }.map { option ->
            option.toSurveyOptions()
        }
        messagesRepository.sendSurveyOption(surveyOptions, params.messageId)
        return Result.Success.Empty
    }

    data class Params(val options: List<MessageSurveyOptions>, val messageId: String)
}
