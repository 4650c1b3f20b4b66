package com.eldatro.schoolfox.domain.model

/**
 * The value of a success, or null for a failure, as a plain function: the call form some view
 * models use for [Result.getValueOrNull].
 */
fun <T> getValueOrNull(result: Result<T>): T? = result.getValueOrNull()
