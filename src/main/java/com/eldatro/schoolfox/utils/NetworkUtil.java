package com.eldatro.schoolfox.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.Nullable;

/**
 * Connectivity checks against the system's active network. A connected network is not proof that
 * the server can be reached.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    /**
     * True when the active network is connected. A null context (a detached fragment) gives false.
     */
    public static boolean isInternetAvailable(@Nullable Context context) {
        return context != null && isConnected(context);
    }

    public static boolean isConnected(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
