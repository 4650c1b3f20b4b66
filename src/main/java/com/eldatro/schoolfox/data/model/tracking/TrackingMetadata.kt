/*
 * Immutable data holders that describe the service being tracked and the host it runs on, grouping
 * names and versions into reusable pairs.
 */
package com.eldatro.schoolfox.data.model.tracking

data class TrackingMetadata(
    val service: Service,
    val system: System
) {

    data class Service(
        val name: String,
        val version: String,
        val environment: String,
        val language: NameVersion,
        val runtime: NameVersion,
        val agent: NameVersion = NameVersion("SchoolFox-APM", "1.0.0")
    ) {
        data class NameVersion(
            val name: String,
            val version: String
        )
    }

    /**
     * Platform falls back to Android when omitted.
     */
    data class System(
        val hostname: String,
        val platform: String = "Android"
    )
}
