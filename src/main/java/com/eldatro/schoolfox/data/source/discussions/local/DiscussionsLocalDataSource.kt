/*
 * Answers discussion reads straight from the persistence facade, with no server sync. The query
 * runs on the IO dispatcher, so the caller's thread is not blocked by the store.
 */
package com.eldatro.schoolfox.data.source.discussions.local

import com.eldatro.schoolfox.data.entities.Discussions
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.source.discussions.DiscussionsDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the discussions already stored locally; unread state is only known remotely.
 */
class DiscussionsLocalDataSource(
    private val persistenceFacade: PersistenceFacade
) : DiscussionsDataSource {

    override suspend fun getDiscussions(schoolClassId: String, pupilId: String): List<Discussions> =
        withContext(Dispatchers.IO) {
            // An empty pupilId is passed on as null, so "" and null reach the store alike. The
            // remote source applies the same mapping before its read.
            persistenceFacade.getDiscussions(schoolClassId, pupilId.ifEmpty { null })
        }
}
