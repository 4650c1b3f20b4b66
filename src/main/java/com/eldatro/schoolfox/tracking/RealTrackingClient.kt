/*
 * Forwards tracking calls to domain use cases on one shared coroutine scope and keeps a handle on
 * the current log-sending job. Creating the client starts a send right away. Each tracked event
 * reports a count back through a callback; when that count exceeds the limit and the device is
 * online, the running send is cancelled and a new one is launched. trackError suspends the caller,
 * while the other two calls hand their work to the scope.
 */
package com.eldatro.schoolfox.tracking

import android.content.Context
import com.eldatro.schoolfox.common.extension.connectivityStatus
import com.eldatro.schoolfox.domain.model.valueOrNull
import com.eldatro.schoolfox.domain.tracking.SendLogUseCase
import com.eldatro.schoolfox.domain.tracking.TrackErrorUseCase
import com.eldatro.schoolfox.domain.tracking.TrackEventUseCase
import com.eldatro.schoolfox.domain.tracking.TrackLastActivityUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RealTrackingClient(
    private val trackErrorUseCase: TrackErrorUseCase,
    private val trackEventUseCase: TrackEventUseCase,
    private val trackLastActivityUseCase: TrackLastActivityUseCase,
    private val sendLogUseCase: SendLogUseCase,
    private val context: Context,
    private val scope: CoroutineScope
) : TrackingClient {

    /**
     * Only the latest launched send is kept, so a later cancel reaches just that job.
     */
    private var sendLogJob: Job? = null

    init {
        sendLogJob = scope.launch {
            sendLogUseCase(SendLogUseCase.Params())
        }
    }

    override suspend fun trackError(thread: Thread, throwable: Throwable) {
        trackErrorUseCase(TrackErrorUseCase.Params(thread, throwable))
    }

    override fun trackEvent(event: TrackingEvent) {
        trackEventUseCase(scope, TrackEventUseCase.Params(event)) { result ->
            result.valueOrNull?.let { eventCount ->
                // Too many stored events while online: restart sending the log
                if (eventCount > MAX_EVENT_COUNT && context.connectivityStatus) {
                    // Cancelling first stops two sends from running side by side.
                    sendLogJob?.cancel()
                    sendLogJob = scope.launch {
                        sendLogUseCase(SendLogUseCase.Params())
                    }
                }
            }
        }
    }

    override fun trackLastActivity(name: String) = scope.launch {
        trackLastActivityUseCase(TrackLastActivityUseCase.Params(name))
    }

    companion object {
        /**
         * The check is strictly greater, so a count of 11 restarts the send but 10 does not.
         */
        const val MAX_EVENT_COUNT = 10
    }

}
