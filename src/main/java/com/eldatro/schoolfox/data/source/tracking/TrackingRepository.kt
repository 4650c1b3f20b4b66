package com.eldatro.schoolfox.data.source.tracking

import com.eldatro.schoolfox.data.model.tracking.TrackingError
import com.eldatro.schoolfox.data.model.tracking.TrackingMetadata
import com.eldatro.schoolfox.data.model.tracking.TrackingTransaction

/**
 * In RealTrackingRepository writes go to a local log, and sendLog uploads and then clears it, so
 * the count covers entries since the last successful send.
 */
interface TrackingRepository {

    /**
     * Writes [transaction] to log.
     */
    suspend fun writeTransactionToLog(transaction: TrackingTransaction)

    /**
     * Writes [error] to log.
     */
    suspend fun writeErrorToLog(error: TrackingError)

    /**
     * Sends log to the server.
     */
    suspend fun sendLog(metadata: TrackingMetadata)

    /**
     * Returns number of elements in log.
     */
    suspend fun getCountOfElementsInLog(): Int

}
