/*
 * Presents an untyped flow as a flow of Users by routing each collection of sourceFlow through a
 * UserFlowCollector that decodes every value.
 */
package com.eldatro.schoolfox.data.source.settings.local

import com.eldatro.schoolfox.data.entities.Users

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@OptIn(InternalCoroutinesApi::class)
class UserFlow(private val sourceFlow: Flow<Any>, val source: SettingsLocalDataSource) : Flow<Users> {
    override suspend fun collect(collector: FlowCollector<Users>) {
        // Each collect call collects sourceFlow again.
        sourceFlow.collect(UserFlowCollector(collector, this))
    }
}
