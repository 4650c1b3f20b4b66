/*
 * Loads the parent-teacher meetings for the class chosen in settings, passing today's date and the
 * sync flag to the messages repository, and wraps whatever the repository returns in a success
 * result.
 */
package com.eldatro.schoolfox.domain.messages

import com.eldatro.schoolfox.data.entities.ParentTeacherMeetings
import com.eldatro.schoolfox.data.source.messages.MessagesRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.utils.DateTimeUtils
import kotlinx.coroutines.flow.first

class GetParentTeacherMeetingsUseCase(
    private val settingsRepository: SettingsRepository,
    private val messagesRepository: MessagesRepository
) : BaseUseCase<List<ParentTeacherMeetings>, GetParentTeacherMeetingsUseCase.Params>() {

    data class Params(val withSync: Boolean)

    override suspend fun run(params: Params): Result<List<ParentTeacherMeetings>> {
        /**
         * Reading only the first emission gives a one-time snapshot of the current class instead
         * of following later changes, and a null id is turned into an empty string.
         */
        val currentClassId = settingsRepository.getCurrentClassId().first().orEmpty()

        val date = DateTimeUtils.getToday()
        val res = messagesRepository.getParentTeacherMeeting(currentClassId, "", date, params.withSync)
        return Result.Success.Value(res)
    }

}
