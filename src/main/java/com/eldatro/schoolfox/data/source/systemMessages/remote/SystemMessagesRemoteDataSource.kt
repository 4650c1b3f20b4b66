/*
 * Fetches system messages by syncing them through the remote facade and then reading the stored
 * copy back from the persistence facade, all on the IO dispatcher.
 */
package com.eldatro.schoolfox.data.source.systemMessages.remote

import com.eldatro.schoolfox.data.entities.SystemMessages
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.source.systemMessages.SystemMessagesDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SystemMessagesRemoteDataSource(
    val persistenceFacade: PersistenceFacade,
    val remoteFacade: RemoteFacade
) : SystemMessagesDataSource {

    override suspend fun getSystemMessages(): List<SystemMessages> {
        return withContext(Dispatchers.IO) {
            // Refresh the local store from the server, then read from it
            remoteFacade.syncSystemMessages()
            // The returned list comes from local storage rather than the sync call, and a sync
            // that throws skips this read and propagates to the caller.
            persistenceFacade.getSystemMessages()
        }
    }
}
