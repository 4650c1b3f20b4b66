package com.eldatro.schoolfox.common.extension

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

fun <T> runOnFlow(
    dispatcher: CoroutineContext = Dispatchers.Default,
    body: () -> T
): Flow<T?> = callbackFlow {
    val result = withContext(dispatcher) {
        try {
            return@withContext body()
        } catch (t: Throwable) {
            // a failing body yields null instead of an error
            return@withContext null
        }
    }
    // Emits exactly one value, or null when body threw, then closes the flow.
    offer(result)
    close()
}

/**
 * Values pass through unchanged; the first exception from upstream or emit stops collection.
 */
fun <T : Any> Flow<T>.catchErrors(): Flow<T> = flow {
    try {
        collect { value -> emit(value) }
    } catch (e: Throwable) {
        // errors end the flow silently
    }
}
