/*
 * Holds one message entry's data: who it concerns, its dates, flags for reading, signing and
 * attendance, and counts, plus sender and recipient kinds. Only isEventsShown is a var, so it is
 * the one value that can change after construction.
 */
package com.eldatro.schoolfox.data.model.message

import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType
import com.eldatro.schoolfox.data.enums.OrganizationParticipantsType
import java.util.Date

/**
 * Callers must pass id, schoolClassId, topic, pupilName, messageType, createdAt, updatedAt and
 * isParent, and also startDate and endDate, which may be null but have no default. Because
 * isEventsShown sits in the primary constructor, changing it also changes equals and hashCode, and
 * copy() carries its current value.
 */
data class MessageInfoItem(
    val id: String,
    val schoolClassId: String,
    val topic: String,
    val pupilName: String,
    val messageType: String,
    val dueDate: Date? = null,
    val startDate: Date?,
    val endDate: Date?,
    val newTime: Date? = null,
    val isRead: Boolean = false,
    val isOwned: Boolean = false,
    val createdAt: Date,
    val updatedAt: Date,
    val isCompletedBySender: Boolean = false,
    val isSigned: Boolean = false,
    val isHasUnreadInstantMessages: Boolean = false,
    val instantMessagesCount: Int = 0,
    val recipientsType: String = "",
    val numberSigned: Int = 0,
    val recipientsCount: Int = 0,
    val numberAttendingParents: Int = 0,
    val numberAttendingPupils: Int = 0,
    val isAttending: Boolean = false,
    val content: String = "",
    val senderName: String = "",
    val isParent: Boolean,
    val organizationEmployeesType: OrganizationEmployeesType = OrganizationEmployeesType.TEACHERS,
    val organizationParticipantsType: OrganizationParticipantsType = OrganizationParticipantsType.PARTICIPANTS,
    var isEventsShown: Boolean = false
)
