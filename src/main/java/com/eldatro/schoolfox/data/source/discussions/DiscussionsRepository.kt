/*
 * The force flag defaults to false, so callers must opt in explicitly to skip the local-first
 * lookup.
 */
package com.eldatro.schoolfox.data.source.discussions

import com.eldatro.schoolfox.data.entities.Discussions

interface DiscussionsRepository {
    suspend fun getDiscussions(schoolClassId: String, pupilId: String, force: Boolean = false): List<Discussions>

    suspend fun isHasUnreadDiscussions(schoolClassId: String, pupilId: String): Boolean
}
