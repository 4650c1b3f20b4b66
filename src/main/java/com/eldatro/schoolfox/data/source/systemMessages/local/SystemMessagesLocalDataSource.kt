/*
 * Serves system messages straight from the persistence facade, switching to the IO dispatcher so
 * that callers on the main dispatcher do not run the read themselves.
 */
package com.eldatro.schoolfox.data.source.systemMessages.local

import com.eldatro.schoolfox.data.entities.SystemMessages
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.source.systemMessages.SystemMessagesDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SystemMessagesLocalDataSource(
    val persistenceFacade: PersistenceFacade
) : SystemMessagesDataSource {
    override suspend fun getSystemMessages(): List<SystemMessages> {
        // withContext suspends until the read finishes and returns its list as the result.
        return withContext(Dispatchers.IO) {
            persistenceFacade.getSystemMessages()
        }
    }
}
