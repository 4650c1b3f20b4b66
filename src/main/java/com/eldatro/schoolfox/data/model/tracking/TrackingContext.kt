/*
 * Immutable holder for tracking context: nullable actor tags, an optional user, and custom
 * activity data that defaults to null.
 */
package com.eldatro.schoolfox.data.model.tracking

data class TrackingContext(
    val tags: Tags,
    val user: User?,
    val custom: Custom? = null
) {
    data class Tags(
        val actorType: String?,
        val schoolClassId: String?,
        val pupilId: String?
    )

    data class User(
        val id: String
    )

    data class Custom(
        val lastActivity: String
    )
}
