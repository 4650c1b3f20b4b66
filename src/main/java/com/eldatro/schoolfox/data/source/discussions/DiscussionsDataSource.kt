/*
 * Both operations default to throwing UnsupportedOperationException, so a source overrides only
 * the calls it can actually serve.
 */
package com.eldatro.schoolfox.data.source.discussions

import com.eldatro.schoolfox.data.entities.Discussions

interface DiscussionsDataSource {
    suspend fun getDiscussions(schoolClassId: String, pupilId: String): List<Discussions> {
        throw UnsupportedOperationException()
    }

    suspend fun isHasUnreadDiscussions(schoolClassId: String, pupilId: String): Boolean {
        throw UnsupportedOperationException()
    }
}
