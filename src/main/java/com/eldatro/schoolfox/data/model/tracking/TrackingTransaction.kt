/*
 * One tracked transaction as an immutable record; Gson writes parentId, traceId and spanCount
 * under snake_case keys.
 */
package com.eldatro.schoolfox.data.model.tracking

import com.google.gson.annotations.SerializedName

data class TrackingTransaction(
    val id: String,
    val name: String,
    val timestamp: Long,
    val type: String,
    @SerializedName("parent_id")
    val parentId: String,
    @SerializedName("trace_id")
    val traceId: String,
    val duration: Float,
    val context: TrackingContext,
    @SerializedName("span_count")
    val spanCount: SpanCount = SpanCount.default
) {
    data class SpanCount(
        val started: Int,
        val dropped: Int
    ) {
        companion object {
            /**
             * Default: one started span, none dropped, applied when no count is passed.
             */
            val default = SpanCount(1, 0)
        }
    }
}
