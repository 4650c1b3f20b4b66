/*
 * Chooses between a local and a remote discussion source. Forced reads and unread checks go
 * straight to remote. Unforced reads use local data and fall back to remote when local is empty.
 */
package com.eldatro.schoolfox.data.source.discussions

import com.eldatro.schoolfox.data.entities.Discussions

class RealDiscussionsRepository(private val local: DiscussionsDataSource,
                                private val remote: DiscussionsDataSource) : DiscussionsRepository {

    override suspend fun getDiscussions(
        schoolClassId: String,
        pupilId: String,
        force: Boolean
    ): List<Discussions> {
        return when (force) {
            true -> remote.getDiscussions(schoolClassId, pupilId)
            false -> {
                val localData = local.getDiscussions(schoolClassId, pupilId)
                // An empty local list counts as a miss. A class with no discussions therefore
                // reaches remote on every unforced call.
                if (localData.isNotEmpty()) {
                    localData
                } else {
                    remote.getDiscussions(schoolClassId, pupilId)
                }
            }
        }
    }

    /**
     * The unread flag is never read from the local source, so this call always depends on the
     * remote one.
     */
    override suspend fun isHasUnreadDiscussions(schoolClassId: String, pupilId: String): Boolean {
        return remote.isHasUnreadDiscussions(schoolClassId, pupilId)
    }

}
