/*
 * OkHttp interceptor that adds the currently selected class and pupil ids as headers to each
 * request passing through it. SettingsFacade is read on every call, so a changed selection applies
 * to the next request.
 */
package com.eldatro.schoolfox.data.facades

import com.eldatro.schoolfox.settings.SettingsFacade
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

private const val HEADER_GROUP = "X-FOX-CLASS-ID"
private const val HEADER_CHILD = "X-FOX-PUPIL-ID"

class HttpHeaderInterceptor(private val settingsFacade: SettingsFacade) :
    Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val groupId = settingsFacade.currentClassId
        val childId = settingsFacade.currentPupilId

        val builder = original.newBuilder()

        // An empty id adds no header at all rather than a blank one.
        if (groupId.isNotEmpty()) {
            builder.addHeader(
                HEADER_GROUP, groupId
            )
        }

        if (childId.isNotEmpty()) {
            builder.addHeader(
                HEADER_CHILD, childId
            )
        }

        val request = builder.build()

        return chain.proceed(request)
    }
}
