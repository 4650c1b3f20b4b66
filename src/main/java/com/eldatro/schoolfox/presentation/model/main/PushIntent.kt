/*
 * Carries the target of a push notification, and its extensions derive the inventory id and role:
 * a non-empty childId means parent, otherwise teacher with classId.
 */
package com.eldatro.schoolfox.presentation.model.main

import com.eldatro.schoolfox.data.entities.DiscussionParams
import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.model.message.MessagesParams

data class PushIntent(
    val messagesParams: MessagesParams?,
    val discussionParams: DiscussionParams?,
    val classId: String?,
    val childId: String?,
    val needCheckLogin: Boolean = false
)

fun PushIntent.getInventoryId(): String? {
    /**
     * With childId null and classId "c1" this returns "c1"; with childId "k2" it returns "k2".
     */
    return if (childId.isNullOrEmpty()) classId else childId
}

fun PushIntent.getRoleType(): RoleType {
    // Uses the same null-or-empty test as getInventoryId, so the role and id always agree.
    return if (childId.isNullOrEmpty()) RoleType.TEACHER else RoleType.PARENT
}
