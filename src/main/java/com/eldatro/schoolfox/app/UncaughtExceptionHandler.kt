package com.eldatro.schoolfox.app

import com.eldatro.schoolfox.tracking.TrackingClient
import kotlinx.coroutines.runBlocking

class UncaughtExceptionHandler(
    private val defaultHandler: Thread.UncaughtExceptionHandler?,
    private val trackingClient: TrackingClient
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Only exceptions are tracked; errors still go on to the default handler
        (e as? Exception)?.let { runBlocking { trackingClient.trackError(t, it) } }
        // runBlocking holds this thread until trackError returns, so tracking completes before the
        // default handler runs.
        defaultHandler?.uncaughtException(t, e)
    }
}
