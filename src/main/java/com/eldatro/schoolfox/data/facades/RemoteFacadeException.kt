/*
 * Throwable carrying a numeric code alongside the message and optional cause.
 */
package com.eldatro.schoolfox.data.facades

class RemoteFacadeException(val code: Int, message: String, throwable: Throwable? = null) : Throwable(message, throwable)
