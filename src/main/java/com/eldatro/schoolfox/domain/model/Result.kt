/*
 * Sealed outcome type in which Success wraps a value, optionally with HTTP metadata, or is Empty,
 * while Failure subtypes classify the error, from network and HTTP problems to mobile service
 * codes. Because Result is covariant and Failure extends Result<Nothing>, one failure instance
 * fits any expected result type.
 */
package com.eldatro.schoolfox.domain.model

import okhttp3.internal.http2.ErrorCode
import retrofit2.HttpException

sealed class Result<out T> {
    sealed class Success<out T> : Result<T>() {
        abstract val value: T

        data class Value<out T>(override val value: T) : Success<T>()
        data class HttpValue<out T>(
            val statusCode: Int,
            val statusMessage: String? = null,
            override val value: T,
            val url: String? = null
        ) : Success<T>()

        /**
         * Empty has no payload, so reading value throws IllegalStateException; check for Empty
         * first, as getValueOrNull does.
         */
        object Empty : Success<Nothing>() {
            override val value: Nothing
                get() = throw IllegalStateException("No value".toString())
        }
    }

    sealed class Failure<out E : Throwable>(open val error: E? = null) : Result<Nothing>() {
        class Error(error: Throwable) : Failure<Throwable>(error)
        class NetworkError(error: Throwable?) : Failure<Throwable>(error)
        class ServiceError(val errorCode: ErrorCode, error: Throwable? = null) : Failure<Throwable>(error)
        class ApiError(val ex: String?) : Failure<HttpException>()
        class HttpError(override val error: HttpException) : Failure<HttpException>() {
            val statusCode: Int get() = error.code()
            val statusMessage: String get() = error.message()
        }

        class MobileServiceError(val errorCode: Int, val errorMsg: String, error: Throwable? = null) :
            Failure<Throwable>(error)
    }
}
