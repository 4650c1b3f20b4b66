/*
 * Sends one log to the tracking service as a newline-delimited JSON body whose first line wraps
 * the metadata.
 */
package com.eldatro.schoolfox.data.source.tracking.remote

import com.google.gson.Gson
import com.eldatro.schoolfox.data.model.tracking.TrackingMetadata
import com.eldatro.schoolfox.data.source.tracking.TrackingDataSource
import okhttp3.MediaType
import okhttp3.RequestBody

internal class TrackingRemoteDataSource(
    private val trackingService: TrackingService,
    private val gson: Gson
) : TrackingDataSource {

    override suspend fun sendLog(metadata: TrackingMetadata, log: String) {
        // For example, the body becomes {"metadata":{...}}, a newline, then log verbatim, so any
        // following lines must already be JSON for valid NDJSON.
        val metadataLog = gson.toJson(mapOf("metadata" to metadata))
        trackingService.sendLog(
            RequestBody.create(
                MediaType.parse("application/x-ndjson"),
                "$metadataLog\n$log"
            )
        )
    }
}
