/*
 * Converts thrown exceptions into Result failures and extracts success values, giving callers one
 * place to classify socket, HTTP and mobile service errors.
 */
package com.eldatro.schoolfox.domain.model

import com.microsoft.windowsazure.mobileservices.MobileServiceException
import com.eldatro.schoolfox.data.facades.RemoteFacadeException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.ExecutionException
import retrofit2.HttpException

@JvmName("resultValueOrNull")
fun <T> Result<T>.getValueOrNull(): T? {
    // Empty is excluded because its value getter throws, and every failure also yields null.
    return if (this is Result.Success<T> && this !is Result.Success.Empty) value else null
}

fun <T> Throwable.toResult(): Result<T> {
    return when (this) {
        is UnknownHostException,
        is SocketTimeoutException,
        is SocketException -> Result.Failure.NetworkError(this)
        is HttpException -> Result.Failure.HttpError(this)
        is ExecutionException -> {
            // The ExecutionException wraps the real error, so if its cause is a
            // MobileServiceException the response status code is used, otherwise UNKNOWN (0).
            val mobileException = cause as? MobileServiceException
            Result.Failure.MobileServiceError(
                errorCode = mobileException?.response?.status?.code ?: MobileServiceCodes.UNKNOWN,
                errorMsg = message.orEmpty(),
                error = this
            )
        }
        is RemoteFacadeException -> Result.Failure.MobileServiceError(
            errorCode = code,
            errorMsg = message.orEmpty(),
            error = this
        )
        else -> Result.Failure.Error(this)
    }
}
