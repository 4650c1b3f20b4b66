package com.eldatro.schoolfox.host;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's device has Google Play services, as a phone does: Robolectric's package manager holds no
 * signed Play services package, so their availability is answered here (a part of the device, not of the app).
 */
@Implements(GoogleApiAvailability.class)
public class PlayServicesDevice {

    @Implementation
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    @Implementation
    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
