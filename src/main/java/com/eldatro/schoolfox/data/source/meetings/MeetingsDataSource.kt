/*
 * Declares the suspend operations a meetings source can offer: one meeting, its slots from a date,
 * slots booked for a pupil or a teacher within a class, and setting a slot's booked state.
 */
package com.eldatro.schoolfox.data.source.meetings

import com.eldatro.schoolfox.data.entities.ParentTeacherMeetingSlots
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetings
import java.util.Date

/**
 * Every member has a default body that throws UnsupportedOperationException, so an implementation
 * overrides only the operations it supports.
 */
interface MeetingsDataSource {
    /**
     * A null result means this source lacks the meeting.
     */
    suspend fun getMeeting(id: String): ParentTeacherMeetings? = throw UnsupportedOperationException()
    suspend fun getMeetingSlotsByMeetingId(meetingId: String, fromDate: Date): List<ParentTeacherMeetingSlots> = throw UnsupportedOperationException()
    suspend fun getMeetingBookedSlotsByPupilId(classId: String, pupilId: String, fromDate: Date): List<ParentTeacherMeetingSlots> = throw UnsupportedOperationException()
    suspend fun getMeetingBookedSlotsByTeacherId(classId: String, teacherId: String, fromDate: Date): List<ParentTeacherMeetingSlots> = throw UnsupportedOperationException()
    suspend fun bookMeetingSlot(slotId : String, pupilId: String, booked: Boolean): Unit = throw UnsupportedOperationException()
}
