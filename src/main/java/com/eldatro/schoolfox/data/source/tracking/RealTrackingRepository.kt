/*
 * Routes tracking work between two data sources: entries are written to and counted from the local
 * source, and only the upload goes to the remote one. sendLog reads the whole local log, joins its
 * lines with line breaks, sends that text, then clears the local copy.
 */
package com.eldatro.schoolfox.data.source.tracking

import com.eldatro.schoolfox.data.model.tracking.TrackingError
import com.eldatro.schoolfox.data.model.tracking.TrackingMetadata
import com.eldatro.schoolfox.data.model.tracking.TrackingTransaction

class RealTrackingRepository(
        private val local: TrackingDataSource,
        private val remote: TrackingDataSource
) : TrackingRepository {

    override suspend fun writeTransactionToLog(transaction: TrackingTransaction) {
        local.writeTransactionToLog(transaction)
    }

    override suspend fun writeErrorToLog(error: TrackingError) {
        local.writeErrorToLog(error)
    }

    override suspend fun sendLog(metadata: TrackingMetadata) {
        val log = local.readLog()
        remote.sendLog(metadata, log.joinToString("\n"))
        // Clearing runs only after remote.sendLog returns, so if the upload throws, the local
        // entries stay in place.
        local.clearLog()
    }

    override suspend fun getCountOfElementsInLog(): Int {
        // The count is the number of stored lines, so each call reads the whole log.
        return local.readLog().size
    }
}
