/*
 * Decodes each value from the wrapped flow into a Users object with the settings source's Gson and
 * forwards it downstream.
 */
package com.eldatro.schoolfox.data.source.settings.local

import com.eldatro.schoolfox.data.entities.Users

import kotlinx.coroutines.flow.FlowCollector

class UserFlowCollector(private val collector: FlowCollector<Users>, private val outer: UserFlow) : FlowCollector<Any> {
    /**
     * Every value must be a String, or the cast throws ClassCastException.
     */
    override suspend fun emit(value: Any) {
        collector.emit(
            (value as String).run {
                // An empty stored string yields a placeholder user with an empty id
                if (isNotEmpty())
                    outer.source.gson.fromJson(this, Users::class.java)
                else
                    Users().apply { id = "" }
            }
        )
    }
}
