/*
 * Declares one contract shared by local storage and the remote uploader. Every method defaults to
 * throwing UnsupportedOperationException. Each implementation overrides only the operations it
 * supports, and a call routed to the wrong source fails at once.
 */
package com.eldatro.schoolfox.data.source.tracking

import com.eldatro.schoolfox.data.model.tracking.TrackingError
import com.eldatro.schoolfox.data.model.tracking.TrackingMetadata
import com.eldatro.schoolfox.data.model.tracking.TrackingTransaction

interface TrackingDataSource {

    suspend fun writeTransactionToLog(transaction: TrackingTransaction) {
        throw UnsupportedOperationException()
    }

    suspend fun writeErrorToLog(error: TrackingError) {
        throw UnsupportedOperationException()
    }

    suspend fun readLog(): List<String> {
        throw UnsupportedOperationException()
    }

    suspend fun clearLog() {
        throw UnsupportedOperationException()
    }

    suspend fun sendLog(metadata: TrackingMetadata, log: String) {
        throw UnsupportedOperationException()
    }

}
