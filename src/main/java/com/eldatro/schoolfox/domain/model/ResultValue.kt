package com.eldatro.schoolfox.domain.model

/**
 * The value of a success, or null for a failure: [Result.getValueOrNull] as a property. (The JVM
 * name keeps its getter apart from that function.)
 */
val <T> Result<T>.valueOrNull: T?
    @JvmName("valueOrNull") get() = getValueOrNull()

/**
 * [Result.getValueOrNull] in the plain-function form some view models call.
 */
fun <T> getValueOrNull(result: Result<T>): T? = result.getValueOrNull()
