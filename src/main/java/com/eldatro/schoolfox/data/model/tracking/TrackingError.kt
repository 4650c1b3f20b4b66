/*
 * Models an error record for Gson, holding a context, a recursive exception tree and its stack
 * frames; @SerializedName sets the JSON key where it differs from the property name.
 */
package com.eldatro.schoolfox.data.model.tracking

import com.google.gson.annotations.SerializedName

data class TrackingError(
    val id: String,
    @SerializedName("transaction_id")
    val transactionId: String,
    @SerializedName("parent_id")
    val parentId: String,
    val timestamp: Long,
    @SerializedName("trace_id")
    val traceId: String,
    val context: TrackingContext,
    val exception: Exception
) {
    /**
     * Within TrackingError, Exception refers to this nested type rather than kotlin.Exception, so
     * cause holds further instances of it.
     */
    data class Exception(
        val message: String,
        val type: String?,
        val handled: Boolean,
        val cause: List<Exception>,
        val stacktrace: List<StackTraceElement>
    ) {
        /**
         * Shadows java.lang.StackTraceElement in this scope; lineNumber must always be present,
         * while the other fields may be null.
         */
        data class StackTraceElement(
            @SerializedName("classname")
            val declaringClass: String?,
            @SerializedName("function")
            val methodName: String?,
            @SerializedName("filename")
            val fileName: String?,
            @SerializedName("lineno")
            val lineNumber: Int
        )
    }
}
