package com.eldatro.schoolfox.domain.messages

import com.eldatro.schoolfox.data.entities.UnreadMessageInfo
import com.eldatro.schoolfox.data.source.messages.MessagesRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import kotlinx.coroutines.flow.first

/**
 * Unread state of the current class's messages, or of the current pupil's when a parent is signed
 * in, as the server reports it.
 */
class GetUnreadMessagesInfoUseCase(
    private val settingsRepository: SettingsRepository,
    private val messagesRepository: MessagesRepository
) : BaseUseCase<UnreadMessageInfo, GetUnreadMessagesInfoUseCase.Params>() {

    override suspend fun run(params: Params): Result<UnreadMessageInfo> {
        val classId = settingsRepository.getCurrentClassId().first().orEmpty()
        val pupilId = settingsRepository.getCurrentPupilId().first().orEmpty()
        return Result.Success.Value(messagesRepository.getUnreadMessagesInfo(classId, pupilId))
    }

    class Params
}
