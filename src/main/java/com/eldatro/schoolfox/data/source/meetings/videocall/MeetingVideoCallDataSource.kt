/*
 * Contract for a slot's video conference link; the default throws unless overridden.
 */
package com.eldatro.schoolfox.data.source.meetings.videocall

interface MeetingVideoCallDataSource {
    suspend fun getMeetingVideoConferenceLink(slotId: String) : String = throw UnsupportedOperationException()
}
