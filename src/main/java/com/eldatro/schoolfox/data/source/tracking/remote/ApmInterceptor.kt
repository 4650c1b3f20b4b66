/*
 * Adds a fixed Authorization header, given at construction, to each request passing through this
 * OkHttp interceptor, then continues the chain.
 */
package com.eldatro.schoolfox.data.source.tracking.remote

import okhttp3.Interceptor
import okhttp3.Response

internal class ApmInterceptor(
    private val authorization: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // addHeader appends rather than replaces, so an Authorization header already on the
        // request stays alongside this one.
        val newRequest = request.newBuilder()
            .addHeader("Authorization", authorization)
            .method(request.method(), request.body())
            .build()

        return chain.proceed(newRequest)
    }
}
