/*
 * Removes every Notification Hub registration for the token passed in EXTRA_FCM_TOKEN, working on
 * the IntentService worker thread. It reads the token from the intent, not the settings. A failure
 * inside the try is only logged, and stored settings are left unchanged.
 */
package com.eldatro.schoolfox.data.remote;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.microsoft.windowsazure.messaging.NotificationHub;
import com.eldatro.schoolfox.settings.SettingsFacade;

public class UnRegistrationPushesService extends IntentService {

    private static final String TAG = UnRegistrationPushesService.class.getSimpleName();
    public static final String EXTRA_FCM_TOKEN = "EXTRA_FCM_TOKEN";

    protected SettingsFacade settingsFacade;

    public UnRegistrationPushesService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        NotificationHub notificationHub;
        String hubName = "Messages";
        String hubListenAccess = "Endpoint=sb://notify-hub.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=<SHARED_ACCESS_KEY>";

        notificationHub = new NotificationHub(hubName, hubListenAccess, this);

        try {

            // The extra is passed to unregisterAll as it is, and any exception from that call ends
            // in the catch below.
            String fcmToken = intent.getStringExtra(EXTRA_FCM_TOKEN);
            notificationHub.unregisterAll(fcmToken);

        } catch (Exception e) {
            Log.e(TAG, "Failed to unregister hub " + e.getMessage());
        }


    }
}
