/*
 * Reads the class chosen in settings once and returns, unchanged and wrapped as a success result,
 * the list the messages repository's today-absence query gives for that class.
 */
package com.eldatro.schoolfox.domain.messages

import com.eldatro.schoolfox.data.entities.Messages
import com.eldatro.schoolfox.data.source.messages.MessagesRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import kotlinx.coroutines.flow.first

class GetTodayAbsenceMessagesUseCase(
    private val settingsRepository: SettingsRepository,
    private val messagesRepository: MessagesRepository
) : BaseUseCase<List<Messages>, GetTodayAbsenceMessagesUseCase.Params>() {

    override suspend fun run(params: Params): Result<List<Messages>> {

        // first() takes a single snapshot of the current class id, and a null id becomes an empty
        // string before the query.
        val classId = settingsRepository.getCurrentClassId().first().orEmpty()

        val list = messagesRepository.getTodayAbsenceMessages(classId, params.withSync)

        return Result.Success.Value(
            list
        )

    }

    /**
     * The false default lets callers construct Params() with no arguments.
     */
    data class Params(val withSync: Boolean = false)
}
