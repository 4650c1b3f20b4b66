/*
 * Plain stand-in for the Azure Notification Hubs Android client (not served; a push service is
 * not rebuilt here). It contacts no service: registrations are kept in memory for the life of the
 * process, per hub path, and returned to the caller. register and registerTemplate replace an
 * earlier registration of the same device handle (and template name); unregisterAll removes all
 * registrations of a device handle.
 */
package com.microsoft.windowsazure.messaging;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class NotificationHub {

    private static final List<Registration> REGISTRATIONS = new ArrayList<>();

    private final String notificationHubPath;

    public NotificationHub(String notificationHubPath, String connectionString, Context context) {
        this.notificationHubPath = notificationHubPath;
    }

    public Registration register(String pnsHandle, String... tags) {
        return add(new Registration(UUID.randomUUID().toString(), notificationHubPath, pnsHandle, null, null,
                Arrays.asList(tags)));
    }

    public Registration registerTemplate(String pnsHandle, String templateName, String template, String... tags) {
        return add(new Registration(UUID.randomUUID().toString(), notificationHubPath, pnsHandle, templateName,
                template, Arrays.asList(tags)));
    }

    public void unregisterAll(String pnsHandle) {
        synchronized (REGISTRATIONS) {
            for (Iterator<Registration> it = REGISTRATIONS.iterator(); it.hasNext(); ) {
                Registration registration = it.next();
                if (registration.hubPath.equals(notificationHubPath)
                        && Objects.equals(registration.getPNSHandle(), pnsHandle)) {
                    it.remove();
                }
            }
        }
    }

    private static Registration add(Registration registration) {
        synchronized (REGISTRATIONS) {
            for (Iterator<Registration> it = REGISTRATIONS.iterator(); it.hasNext(); ) {
                Registration old = it.next();
                if (old.hubPath.equals(registration.hubPath)
                        && Objects.equals(old.getPNSHandle(), registration.getPNSHandle())
                        && Objects.equals(old.templateName, registration.templateName)) {
                    it.remove();
                }
            }
            REGISTRATIONS.add(registration);
        }
        return registration;
    }
}
