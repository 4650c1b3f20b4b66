/*
 * Serves parent-teacher meeting and slot lookups for MeetingsDataSource by passing each query to
 * the persistence facade on the IO dispatcher and returning its result unchanged.
 */
package com.eldatro.schoolfox.data.source.meetings.local

import com.eldatro.schoolfox.data.entities.ParentTeacherMeetingSlots
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetings
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.source.meetings.MeetingsDataSource
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MeetingsLocalDataSource(
    private val persistenceFacade: PersistenceFacade
) : MeetingsDataSource {

    /**
     * Inside withContext(Dispatchers.IO), the calling coroutine suspends while the facade runs on
     * the IO thread pool, then resumes with its list.
     */
    override suspend fun getMeetingSlotsByMeetingId(
        meetingId: String,
        fromDate: Date
    ): List<ParentTeacherMeetingSlots> = withContext(Dispatchers.IO) {
        persistenceFacade.getMeetingSlotsByMeetingId(
            meetingId,
            fromDate
        )
    }

    /**
     * Passes on the facade's result as is, including null, with no fallback.
     */
    override suspend fun getMeeting(id: String): ParentTeacherMeetings? = withContext(Dispatchers.IO) {
        persistenceFacade.getMeetingById(id)
    }

    /**
     * classId, pupilId and fromDate reach the facade in that order, unfiltered.
     */
    override suspend fun getMeetingBookedSlotsByPupilId(
        classId: String,
        pupilId: String,
        fromDate: Date
    ): List<ParentTeacherMeetingSlots> = withContext(Dispatchers.IO) {
        persistenceFacade.getMeetingBookedSlotsByPupilId(classId,pupilId,fromDate)
    }

    /**
     * Mirrors the pupil query but keys on teacherId.
     */
    override suspend fun getMeetingBookedSlotsByTeacherId(
        classId: String,
        teacherId: String,
        fromDate: Date
    ): List<ParentTeacherMeetingSlots> = withContext(Dispatchers.IO) {
        persistenceFacade.getMeetingBookedSlotsByTeacherId(classId,teacherId,fromDate)

    }
}
