/*
 * Returns system messages from the local source. It falls back to the remote source when the local
 * list is empty, and goes straight to remote when forced.
 */
package com.eldatro.schoolfox.data.source.systemMessages

import com.eldatro.schoolfox.data.entities.SystemMessages

class RealSystemMessagesRepository(
    private val local: SystemMessagesDataSource,
    private val remote: SystemMessagesDataSource
) : SystemMessagesRepository {
    override suspend fun getSystemMessages(force: Boolean): List<SystemMessages> {
        // A forced read skips the local source entirely.
        if (force) {
            return remote.getSystemMessages()
        }

        val loadedLocal = local.getSystemMessages()
        return if (loadedLocal.isNotEmpty()) {
            loadedLocal
        } else {
            remote.getSystemMessages()
        }
    }
}
