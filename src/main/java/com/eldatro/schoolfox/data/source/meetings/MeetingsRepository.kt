/*
 * Declares the meeting reads and the booking call that callers use. Each read takes a force flag
 * that defaults to false, and getMeeting returns a non-null meeting rather than null.
 */
package com.eldatro.schoolfox.data.source.meetings

import com.eldatro.schoolfox.data.entities.ParentTeacherMeetingSlots
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetings
import java.util.Date

interface MeetingsRepository {
    /**
     * In RealMeetingsRepository, force set to true skips the local source and always asks the
     * remote one.
     */
    suspend fun getMeeting(id: String, force: Boolean = false): ParentTeacherMeetings
    suspend fun getMeetingSlotsByMeetingId(meetingId: String, fromDate: Date, force: Boolean = false): List<ParentTeacherMeetingSlots>
    suspend fun getMeetingBookedSlotsByPupilId(classId: String, pupilId: String, fromDate: Date, force: Boolean = false): List<ParentTeacherMeetingSlots>
    suspend fun getMeetingBookedSlotsByTeacherId(classId: String, teacherId: String, fromDate: Date, force: Boolean = false): List<ParentTeacherMeetingSlots>
    suspend fun bookMeetingSlot(slotId : String, pupilId: String, booked: Boolean)
}
