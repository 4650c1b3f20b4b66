/*
 * Looks up the video conference link for one meeting slot by its id and returns it as a success
 * result, catching no errors itself.
 */
package com.eldatro.schoolfox.domain.meeting

import com.eldatro.schoolfox.data.source.meetings.videocall.MeetingVideoCallRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class GetMeetingVideoCallUseCase(private val repository: MeetingVideoCallRepository) :
    BaseUseCase<String, GetMeetingVideoCallUseCase.Params>() {

    data class Params(val slotId: String)

    override suspend fun run(params: Params): Result<String> =
        Result.Success.Value(repository.getMeetingVideoConferenceLink(params.slotId))
}
