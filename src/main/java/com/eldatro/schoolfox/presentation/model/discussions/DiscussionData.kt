/*
 * Identifies a discussion within a school class, with an optional pupil id.
 */
package com.eldatro.schoolfox.presentation.model.discussions

data class DiscussionData(
    val discussionId: String,
    val schoolClassId: String,
    val pupilId: String?,
    val isNewFile: Boolean = false
)
