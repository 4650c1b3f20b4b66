/*
 * Fetches the link through RemoteFacade on the IO dispatcher.
 */
package com.eldatro.schoolfox.data.source.meetings.videocall

import com.eldatro.schoolfox.data.facades.RemoteFacade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MeetingVideoCallRemoteDataSource(private val remoteFacade: RemoteFacade) :
    MeetingVideoCallDataSource {

    /**
     * Runs the facade call on Dispatchers.IO and resumes the caller in its own context with the
     * result.
     */
    override suspend fun getMeetingVideoConferenceLink(slotId: String) = withContext(Dispatchers.IO) {
        remoteFacade.getMeetingVideoConferenceLink(slotId)
    }
}
