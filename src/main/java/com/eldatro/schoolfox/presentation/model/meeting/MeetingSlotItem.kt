/*
 * Immutable slot model holding an id, a start and end Date, and two flags.
 */
package com.eldatro.schoolfox.presentation.model.meeting

import java.util.Date

data class MeetingSlotItem(
    val id: String,
    val startDate: Date,
    val endDate: Date,
    val enabled: Boolean,
    val checked: Boolean
)
