/*
 * Defines a system-message source whose default body throws UnsupportedOperationException unless
 * overridden.
 */
package com.eldatro.schoolfox.data.source.systemMessages

import com.eldatro.schoolfox.data.entities.SystemMessages

interface SystemMessagesDataSource {
    suspend fun getSystemMessages(): List<SystemMessages> {
        throw UnsupportedOperationException()
    }
}
