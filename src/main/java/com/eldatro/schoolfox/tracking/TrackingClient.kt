/*
 * Every default body throws UnsupportedOperationException, so an implementation must override each
 * call it will receive.
 */
package com.eldatro.schoolfox.tracking

import kotlinx.coroutines.Job

interface TrackingClient {

    suspend fun trackError(thread: Thread, throwable: Throwable) {
        throw UnsupportedOperationException()
    }

    fun trackEvent(event: TrackingEvent) {
        throw UnsupportedOperationException()
    }

    fun trackLastActivity(name: String): Job {
        throw UnsupportedOperationException()
    }

}
