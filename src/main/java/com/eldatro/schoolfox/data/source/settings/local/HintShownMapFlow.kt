/*
 * Maps each upstream value, read as a set of strings, to whether it holds the hint's name.
 */
package com.eldatro.schoolfox.data.source.settings.local

import com.eldatro.schoolfox.settings.Hint

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@OptIn(InternalCoroutinesApi::class)
class HintShownMapFlow(
    private val upstream: Flow<Any?>,
    private val hint: Hint
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // For example, upstream {"A", "B"} with hint.name "B" emits true.
                collector.emit((value as Set<String>).contains(hint.name))
            }
        })
    }
}
