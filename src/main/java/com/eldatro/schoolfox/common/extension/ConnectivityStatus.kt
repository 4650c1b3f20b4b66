package com.eldatro.schoolfox.common.extension

import android.content.Context

/**
 * Whether the device has a Wi-Fi, cellular or VPN connection; see [getConnectivityStatus]. (In a
 * file of its own: its getter has the JVM signature of that function.)
 */
val Context.connectivityStatus: Boolean
    get() = getConnectivityStatus()
