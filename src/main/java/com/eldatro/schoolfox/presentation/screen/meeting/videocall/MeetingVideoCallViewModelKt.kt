/*
 * Converts a meeting slot entity into the video call screen's display model.
 */
@file:JvmName("MeetingVideoCallViewModelKt")

package com.eldatro.schoolfox.presentation.screen.meeting.videocall

import com.eldatro.schoolfox.common.extension.toDDMMYYYY
import com.eldatro.schoolfox.common.extension.toHHmm
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetingSlots
import com.eldatro.schoolfox.presentation.screen.meeting.videocall.MeetingVideoCallViewModel.MeetingDetails

/**
 * The date comes only from start, so a slot that ends on a later day shows only its start day;
 * with isParent false, pupilName goes into name.
 */
fun ParentTeacherMeetingSlots.toMeetingDetails(isParent: Boolean): MeetingDetails =
    MeetingDetails(
        id = id,
        isParent = isParent,
        name = if (isParent) teacherName else pupilName,
        date = start.toDDMMYYYY(),
        startTime = start.toHHmm(),
        endTime = end.toHHmm()
    )
