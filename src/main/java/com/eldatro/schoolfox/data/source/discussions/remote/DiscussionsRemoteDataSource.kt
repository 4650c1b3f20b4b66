package com.eldatro.schoolfox.data.source.discussions.remote

import com.eldatro.schoolfox.data.entities.Discussions
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.source.discussions.DiscussionsDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DiscussionsRemoteDataSource(
    private val persistenceFacade: PersistenceFacade,
    private val remoteFacade: RemoteFacade
) : DiscussionsDataSource {

    override suspend fun getDiscussions(schoolClassId: String, pupilId: String): List<Discussions> =
        withContext(Dispatchers.IO) {
            // Refresh the local store from the server, then read from it
            remoteFacade.syncDiscussions(schoolClassId, pupilId)
            persistenceFacade.getDiscussions(schoolClassId, pupilId.ifEmpty { null })
        }

    /**
     * Only the first entry of the server's answer counts; an empty answer means nothing is unread.
     */
    override suspend fun isHasUnreadDiscussions(schoolClassId: String, pupilId: String): Boolean =
        withContext(Dispatchers.IO) {
            remoteFacade.getUnreadDiscussionsInfo(schoolClassId, pupilId)
                .firstOrNull()?.isHasUnread ?: false
        }
}
