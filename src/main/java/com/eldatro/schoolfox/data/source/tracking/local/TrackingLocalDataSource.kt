/*
 * Keeps tracking entries in a file named by LOG_FILE_NAME in the app's files directory, one JSON
 * object per line. Transactions and errors are wrapped in single-key maps, serialized with Gson
 * and appended under a lock on the IO dispatcher. readLog returns the stored lines, and clearLog
 * deletes the file.
 */
package com.eldatro.schoolfox.data.source.tracking.local

import android.content.Context
import com.google.gson.Gson
import com.eldatro.schoolfox.data.model.tracking.TrackingError
import com.eldatro.schoolfox.data.model.tracking.TrackingMetadata
import com.eldatro.schoolfox.data.model.tracking.TrackingTransaction
import com.eldatro.schoolfox.data.source.tracking.TrackingDataSource
import java.io.File
import java.io.FileWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Manages storing transactions log.
 */
class TrackingLocalDataSource(
        private val context: Context,
        private val gson: Gson
) : TrackingDataSource {

    override suspend fun writeTransactionToLog(transaction: TrackingTransaction) {
        // The single key marks the entry kind, so a stored line has the form {"transaction": ...}
        // or {"error": ...}.
        writeToLog(
                gson.toJson(
                        mapOf(
                                "transaction" to transaction
                        )
                )
        )
    }

    override suspend fun writeErrorToLog(error: TrackingError) {
        writeToLog(
                gson.toJson(
                        mapOf(
                                "error" to error
                        )
                )
        )
    }

    override suspend fun readLog(): List<String> {
        return withContext(Dispatchers.IO) {
            val file = File(context.filesDir, LOG_FILE_NAME)
            // Reading a missing log creates an empty file, so the result is an empty list rather
            // than an exception.
            if (!file.exists()) {
                file.createNewFile()
            }
            file.useLines {
                it.toList()
            }
        }
    }

    /**
     * Deleting the file empties the log. The next write or read creates the file again.
     */
    override suspend fun clearLog() {
        val file = File(context.filesDir, LOG_FILE_NAME)
        if (file.exists()) {
            file.delete()
        }
    }

    private suspend fun writeToLog(element: String): Appendable {
        // The lock is taken on the IO thread, around the file work itself, so appends do not
        // interleave.
        return withContext(Dispatchers.IO) { synchronized(this@TrackingLocalDataSource) {
            val file = File(context.filesDir, LOG_FILE_NAME)
            if (!file.exists()) {
                file.createNewFile()
            }
            // Append mode keeps earlier entries; appendLine adds the line break that readLog splits
            // entries on.
            FileWriter(file, true).use {
                it.appendLine(element)
            }
        } }
    }

    companion object {
        /**
         * readLog, clearLog and writeToLog all build their path from this one name, so they share
         * the same file.
         */
        const val LOG_FILE_NAME = "log"
    }

}
