/*
 * Repository contract for a slot's video conference link; implementations must supply it.
 */
package com.eldatro.schoolfox.data.source.meetings.videocall

interface MeetingVideoCallRepository {
    suspend fun getMeetingVideoConferenceLink(slotId: String) : String
}
