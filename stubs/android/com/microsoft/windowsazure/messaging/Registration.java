/*
 * Plain stand-in for a registration of the Azure Notification Hubs Android client (not served):
 * what NotificationHub recorded in memory (see there).
 */
package com.microsoft.windowsazure.messaging;

import java.util.Collections;
import java.util.List;

public class Registration {

    private final String registrationId;
    private final String pnsHandle;
    final String hubPath;
    final String templateName;
    final String templateBody;
    final List<String> tags;

    Registration(String registrationId, String hubPath, String pnsHandle, String templateName,
                 String templateBody, List<String> tags) {
        this.registrationId = registrationId;
        this.hubPath = hubPath;
        this.pnsHandle = pnsHandle;
        this.templateName = templateName;
        this.templateBody = templateBody;
        this.tags = Collections.unmodifiableList(tags);
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getPNSHandle() {
        return pnsHandle;
    }
}
