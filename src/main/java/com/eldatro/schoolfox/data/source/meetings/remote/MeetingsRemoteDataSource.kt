/*
 * Serves meeting and slot data by running a remote sync call and then querying the local store,
 * all on the IO dispatcher. Each getter waits for its sync call to return before it reads through
 * PersistenceFacade. Booking goes only to RemoteFacade.
 */
package com.eldatro.schoolfox.data.source.meetings.remote

import com.eldatro.schoolfox.data.entities.ParentTeacherMeetingSlots
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetings
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.source.meetings.MeetingsDataSource
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MeetingsRemoteDataSource(
    private val remoteFacade: RemoteFacade,
    private val persistenceFacade: PersistenceFacade
) : MeetingsDataSource {

    /**
     * Hands all three arguments to RemoteFacade unchanged; no local store is read here.
     */
    override suspend fun bookMeetingSlot(slotId: String, pupilId: String, booked: Boolean) {
        return withContext(Dispatchers.IO) {
            remoteFacade.bookMeetingSlot(slotId, pupilId, booked)
        }
    }

    override suspend fun getMeetingSlotsByMeetingId(
        meetingId: String,
        fromDate: Date
    ): List<ParentTeacherMeetingSlots> {
        return withContext(Dispatchers.IO) {
            // This sync is scoped to one meeting, while fromDate is applied only by the local
            // query.
            remoteFacade.syncTeacherMeetingSlotsByMeetingId(meetingId)
            persistenceFacade.getMeetingSlotsByMeetingId(meetingId, fromDate)
        }
    }

    override suspend fun getMeeting(id: String): ParentTeacherMeetings? {
        return withContext(Dispatchers.IO) {
            remoteFacade.syncTeacherMeeting(id)
            // Can still return null if the store has no meeting with this id after the sync.
            persistenceFacade.getMeetingById(id)
        }
    }

    override suspend fun getMeetingBookedSlotsByPupilId(
        classId: String,
        pupilId: String,
        fromDate: Date
    ): List<ParentTeacherMeetingSlots> {
        return withContext(Dispatchers.IO) {
            // This sync takes no arguments, so classId, pupilId and fromDate only narrow the local
            // query.
            remoteFacade.syncTeacherMeetingSlots()
            persistenceFacade.getMeetingBookedSlotsByPupilId(classId, pupilId, fromDate)
        }
    }

    override suspend fun getMeetingBookedSlotsByTeacherId(
        classId: String,
        teacherId: String,
        fromDate: Date
    ): List<ParentTeacherMeetingSlots> {
        return withContext(Dispatchers.IO) {
            // Uses the same unscoped sync as the pupil query; the filter on teacherId happens only
            // in the local query.
            remoteFacade.syncTeacherMeetingSlots()
            persistenceFacade.getMeetingBookedSlotsByTeacherId(classId, teacherId, fromDate)
        }
    }
}
