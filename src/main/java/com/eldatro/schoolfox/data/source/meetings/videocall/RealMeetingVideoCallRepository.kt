/*
 * Forwards each link request unchanged to the injected data source, adding no caching or mapping.
 */
package com.eldatro.schoolfox.data.source.meetings.videocall

class RealMeetingVideoCallRepository(private val remote: MeetingVideoCallDataSource):
    MeetingVideoCallRepository {

    override suspend fun getMeetingVideoConferenceLink(slotId: String): String {
        return remote.getMeetingVideoConferenceLink(slotId)
    }
}
