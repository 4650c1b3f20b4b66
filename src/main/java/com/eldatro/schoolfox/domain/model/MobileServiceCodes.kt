package com.eldatro.schoolfox.domain.model

/**
 * HTTP status codes for mobile service errors, where UNKNOWN is used when a failure carries no
 * status.
 */
object MobileServiceCodes {
    const val NOT_FOUND = 404
    const val UNAUTHORIZED = 401
    const val BAD_REQUEST = 400
    const val FORBIDDEN = 403
    const val INTERNAL_SERVER_ERROR = 500
    const val UNKNOWN = 0
}
