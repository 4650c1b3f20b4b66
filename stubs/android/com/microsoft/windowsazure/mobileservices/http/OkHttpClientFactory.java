/*
 * Stands in for the HTTP client factory of the Azure Mobile Services Android client (not served):
 * MobileServiceClient sends every request through the OkHttpClient this factory builds, so the
 * app's interceptors (HttpHeaderInterceptor, cache rules) apply.
 */
package com.microsoft.windowsazure.mobileservices.http;

import okhttp3.OkHttpClient;

public interface OkHttpClientFactory {

    OkHttpClient createOkHttpClient();
}
