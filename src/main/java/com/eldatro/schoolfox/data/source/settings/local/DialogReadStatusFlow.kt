/*
 * Turns a flow of string sets into a flow of booleans, emitting for each upstream set whether it
 * contains the given version string.
 */
package com.eldatro.schoolfox.data.source.settings.local

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

@OptIn(InternalCoroutinesApi::class)
class DialogReadStatusFlow(
    private val upstream: Flow<Set<String>>,
    private val version: String
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collection of this flow starts a new upstream collection.
        upstream.collect { set ->
            collector.emit(set.contains(version))
        }
    }
}
