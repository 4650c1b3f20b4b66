/*
 * Runs on the IntentService worker thread. onHandleIntent stops unless a user with an id is
 * stored, then takes the token from the intent extra or fetches it from Firebase and passes it to
 * handleToken. handleToken skips the hub when a registration id is stored, the token is unchanged
 * and the last registration is at most 24 whole hours old. Otherwise it removes the old token's
 * registrations, registers the new token with a per-user tag and a data template, and saves the
 * new state.
 */
package com.eldatro.schoolfox.data.remote;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.microsoft.windowsazure.messaging.Registration;
import com.eldatro.schoolfox.data.entities.Users;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.settings.SettingsFacade;

import java.util.Date;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.temporal.ChronoUnit;

/**
 * Retrieves the device token from Firebase and registers it on the Azure Notification Hub.
 * The registration id, token and registration date are stored in the settings.
 */

public class RegistrationPushesService extends IntentService {

    private static final String TAG = RegistrationPushesService.class.getSimpleName();
    public static final String EXTRA_NEW_TOKEN = "EXTRA_NEW_TOKEN";

    protected RemoteFacade remoteFacade;

    /**
     * Source of the stored user and of the registration id, token and last registration time that
     * handleToken reads and writes.
     */
    protected SettingsFacade settingsFacade;

    public RegistrationPushesService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Users user = settingsFacade.getUser();

        // No registration happens without a stored user id, since the hub tag is built from it.
        if (user == null || TextUtils.isEmpty(user.getId())) {
            return;
        }

        if (intent.hasExtra(EXTRA_NEW_TOKEN)) {
            String recentToken = intent.getStringExtra(EXTRA_NEW_TOKEN);
            handleToken(recentToken, user.getId());
        } else {
            // Without a token in the extra, the current token is fetched and awaited on this
            // worker thread, then handleToken runs here. A failed fetch is logged only.
            try {
                String token = Tasks.await(FirebaseInstanceId.getInstance().getInstanceId()).getToken();
                handleToken(token, user.getId());
            } catch (Exception e) {
                Log.e(TAG, "Failed to get token " + e.getMessage());
            }
        }
    }

    protected void handleToken(String recentToken, String userId) {
        try {
            String hub = "Messages";
            String connectionString = "Endpoint=sb://notify-hub.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=<SHARED_ACCESS_KEY>";
            NotificationHub notificationHub;
            String pushRegistrationId = settingsFacade.getPushRegistrationId();
            String currentToken = settingsFacade.getFCMToken();

            long lastPushRegistrationDate = settingsFacade.getLastPushRegistrationDate();
            // The stored millisecond time becomes a local date-time in the system zone so it can
            // be compared with now.
            Date date = new Date(lastPushRegistrationDate);

            LocalDateTime registrationDate = Instant.ofEpochMilli(date.getTime())
                    .atZone(ZoneId.systemDefault())
                    .toLocalDateTime();

            LocalDateTime now = LocalDateTime.now();

            // HOURS.between counts whole hours, so 24 h 59 min gives 24 and is no timeout while 25
            // h is; a stored 0 maps to 1970 and always times out.
            boolean timeout = ChronoUnit.HOURS.between(registrationDate, now) > 24;

            // Skipping needs all three: a stored registration id, an unchanged token and a recent
            // registration.
            if (!TextUtils.isEmpty(pushRegistrationId) && currentToken.equals(recentToken) && !timeout) {
                Log.d(TAG, "Previously Registered Successfully - RegId : " + pushRegistrationId);
            } else {
                notificationHub = new NotificationHub(hub, connectionString, this);

                // unregister with old token, does't matter whether it is expired or not
                try {
                    // unregister by token
                    notificationHub.unregisterAll(currentToken);
                } catch (Exception e) {
                    Log.e(TAG, "Unregister exception" + e.getMessage());
                }

                // The tag is the user id plus a fixed suffix, so the hub can reach every device
                // registered for one user.
                String tenantTag = userId + "_Brightdesk";
                Registration registration = notificationHub.register(recentToken, tenantTag);
                // The hub fills each $(name) from the properties of a template send, under a data
                // object whose keys MessagingService.onMessageReceived reads.
                String templateTemplateBody = "{\"data\": {" +
                        "\"messageId\": \"$(messageId)\", " +
                        "\"topic\": \"$(topic)\", " +
                        "\"pupilId\": \"$(pupilId)\", " +
                        "\"classId\": \"$(classId)\", " +
                        "\"notificationType\": \"$(notificationType)\", " +
                        "\"forActorType\": \"$(forActorType)\", " +
                        "\"silent\": \"$(silent)\", " +
                        "\"param1\":\"$(param1)\", " +
                        "\"param2\":\"$(param2)\", " +
                        "\"param3\":\"$(param3)\", " +
                        "\"instantMessageGroupId\":\"$(instantMessageGroupId)\"" +
                        " }}";

                notificationHub.registerTemplate(registration.getPNSHandle(), "newMessage", templateTemplateBody, tenantTag);

                // Saved only after both hub calls succeed; an exception earlier leaves the old
                // values, so a later call tries again.
                settingsFacade.setPushRegistrationId(registration.getRegistrationId());
                settingsFacade.setFCMToken(recentToken);
                settingsFacade.setLastPushRegistrationDate(new Date().getTime());
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to complete registration " + e.getMessage());
        }
    }
}
