/*
 * Fetches one parent-teacher meeting by its id and wraps it as a success result, with withSync
 * defaulting to false and forwarded as force.
 */
package com.eldatro.schoolfox.domain.meeting

import com.eldatro.schoolfox.data.entities.ParentTeacherMeetings
import com.eldatro.schoolfox.data.source.meetings.MeetingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class GetMeetingUseCase(
    private val meetingsRepository: MeetingsRepository,
) : BaseUseCase<ParentTeacherMeetings, GetMeetingUseCase.Params>() {
    data class Params(val id: String, val withSync: Boolean = false)

    /**
     * run catches nothing itself.
     */
    override suspend fun run(params: Params): Result<ParentTeacherMeetings> =
        Result.Success.Value(value = meetingsRepository.getMeeting(id = params.id, force = params.withSync))
}
