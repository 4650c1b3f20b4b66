/*
 * Maps a booked meeting slot onto a message list item, copying its ids and times and marking it
 * with the fixed type Meeting.
 */
@file:JvmName("GetMeetingSlotsByUserIdUseCaseKt")

package com.eldatro.schoolfox.domain.meeting

import com.eldatro.schoolfox.data.entities.ParentTeacherMeetingSlots
import com.eldatro.schoolfox.data.model.message.MessageInfoItem

fun ParentTeacherMeetingSlots.toMessageInfoItem(isParent: Boolean): MessageInfoItem {
    // The topic names the other side: a parent sees the teacher's name, anyone else the pupil's.
    val title = if (isParent) {
        teacherName
    } else {
        pupilName
    }
    return MessageInfoItem(
        id = this.meetingId,
        schoolClassId = this.classId,
        topic = title,
        pupilName = this.pupilName.orEmpty(),
        messageType = "Meeting",
        startDate = this.start,
        endDate = this.end,
        createdAt = this.createdAt,
        updatedAt = this.updatedAt,
        isParent = isParent,
    )
}
