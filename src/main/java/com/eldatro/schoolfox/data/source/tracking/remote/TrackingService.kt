/*
 * Retrofit API that POSTs a prebuilt request body to the events intake path.
 */
package com.eldatro.schoolfox.data.source.tracking.remote

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

internal interface TrackingService {

    @POST("intake/v2/events")
    suspend fun sendLog(@Body log: RequestBody)
}
