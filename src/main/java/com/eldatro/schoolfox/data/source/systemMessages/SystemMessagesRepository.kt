/*
 * Declares the system-message lookup, where callers omitting force get the non-forced path.
 */
package com.eldatro.schoolfox.data.source.systemMessages

import com.eldatro.schoolfox.data.entities.SystemMessages

interface SystemMessagesRepository {
    suspend fun getSystemMessages(force: Boolean = false): List<SystemMessages>
}
