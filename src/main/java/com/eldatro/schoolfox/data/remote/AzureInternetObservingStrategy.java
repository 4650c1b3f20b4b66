/*
 * Checks internet reachability for the reactive network library by opening an HTTP connection to
 * the given host and port within the timeout and treating any HTTP reply as connected.
 */
package com.eldatro.schoolfox.data.remote;

import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.error.ErrorHandler;
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.strategy.WalledGardenInternetObservingStrategy;

import java.net.HttpURLConnection;

public class AzureInternetObservingStrategy extends WalledGardenInternetObservingStrategy {

    @Override
    protected Boolean isConnected(String host, int port, int timeoutMs, ErrorHandler errorHandler) {
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = createHttpUrlConnection(host, port, timeoutMs);
            urlConnection.connect();

            // getResponseCode gives -1 when the reply is not valid HTTP, so any real status, error
            // codes included, counts as connected, and any exception means offline.
            return urlConnection.getResponseCode() != -1;
        } catch (Exception e) {
            return false;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
