/*
 * Serves MeetingsRepository from two MeetingsDataSource instances, local and remote. Without
 * force, each read tries local first and falls back to remote on a miss. With force, it goes
 * straight to remote. Remote results are never written into local here, and booking goes only to
 * remote.
 */
package com.eldatro.schoolfox.data.source.meetings

import com.eldatro.schoolfox.data.entities.ParentTeacherMeetingSlots
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetings
import com.eldatro.schoolfox.data.facades.RemoteFacadeException
import com.eldatro.schoolfox.domain.model.MobileServiceCodes
import java.util.Date

class RealMeetingsRepository(
    private val local: MeetingsDataSource,
    private val remote: MeetingsDataSource
) : MeetingsRepository {

    override suspend fun getMeeting(id: String, force: Boolean): ParentTeacherMeetings {
        if (!force) {
            // A non-null local meeting is returned at once, and null falls through to remote.
            local.getMeeting(id)?.let { return@getMeeting it }
        }
        // A null from remote becomes a RemoteFacadeException with NOT_FOUND, so callers never
        // receive null.
        return remote.getMeeting(id) ?: throw RemoteFacadeException(MobileServiceCodes.NOT_FOUND, "")
    }

    override suspend fun getMeetingSlotsByMeetingId(meetingId: String, fromDate: Date, force: Boolean): List<ParentTeacherMeetingSlots> {
        if (force)
            return remote.getMeetingSlotsByMeetingId(meetingId, fromDate)
        local.getMeetingSlotsByMeetingId(meetingId, fromDate).let {
            // An empty local list counts as a miss. For example, a meeting that really has zero
            // slots costs a remote call on every non-forced read.
            if (it.isNotEmpty())
                return@getMeetingSlotsByMeetingId it
        }
        return remote.getMeetingSlotsByMeetingId(meetingId, fromDate)
    }

    /**
     * This follows the same local-then-remote rule as the slot lookup, keyed by class and pupil.
     */
    override suspend fun getMeetingBookedSlotsByPupilId(classId: String, pupilId: String, fromDate: Date, force: Boolean): List<ParentTeacherMeetingSlots> {
        if (force)
            return remote.getMeetingBookedSlotsByPupilId(classId, pupilId, fromDate)
        local.getMeetingBookedSlotsByPupilId(classId, pupilId, fromDate).let {
            if (it.isNotEmpty())
                return@getMeetingBookedSlotsByPupilId it
        }
        return remote.getMeetingBookedSlotsByPupilId(classId, pupilId, fromDate)
    }

    /**
     * This follows the same rule, keyed by class and teacher.
     */
    override suspend fun getMeetingBookedSlotsByTeacherId(classId: String, teacherId: String, fromDate: Date, force: Boolean): List<ParentTeacherMeetingSlots> {
        if (force)
            return remote.getMeetingBookedSlotsByTeacherId(classId, teacherId, fromDate)
        local.getMeetingBookedSlotsByTeacherId(classId, teacherId, fromDate).let {
            if (it.isNotEmpty())
                return@getMeetingBookedSlotsByTeacherId it
        }
        return remote.getMeetingBookedSlotsByTeacherId(classId, teacherId, fromDate)
    }

    override suspend fun bookMeetingSlot(slotId: String, pupilId: String, booked: Boolean) {
        // Only remote is told. Local is untouched, so a non-forced read may still return the local
        // list from before this booking.
        remote.bookMeetingSlot(slotId, pupilId, booked)
    }
}
