/*
 * Loads the slots of one parent-teacher meeting from the repository and returns the list as a
 * success value.
 */
package com.eldatro.schoolfox.domain.meeting

import com.eldatro.schoolfox.data.entities.ParentTeacherMeetingSlots
import com.eldatro.schoolfox.data.source.meetings.MeetingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.utils.DateTimeUtils

class GetMeetingSlotsByMeetingIdUseCase(
    private val meetingsRepository: MeetingsRepository
) : BaseUseCase<List<ParentTeacherMeetingSlots>, GetMeetingSlotsByMeetingIdUseCase.Params>() {

    override suspend fun run(params: Params): Result<List<ParentTeacherMeetingSlots>> {
        // The repository gets the meeting id, today's date and the sync flag from params. Today's
        // date is read again on each run, so the call always uses the current day.
        val slots = meetingsRepository.getMeetingSlotsByMeetingId(params.meetingId, DateTimeUtils.getToday(), params.withSync)

        return Result.Success.Value(slots)
    }

    data class Params(
        val meetingId: String,
        val withSync: Boolean
    )
}
