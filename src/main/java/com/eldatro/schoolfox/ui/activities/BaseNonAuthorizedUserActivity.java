/*
 * Base for activities that turn off the inherited event reactions: each handler override has an
 * empty body, so connectivity, foreground/background, unauthorized and system-message sync events
 * cause no view change, logout or sync here.
 */
package com.eldatro.schoolfox.ui.activities;

import com.eldatro.schoolfox.data.events.InternetAvailableEvent;
import com.eldatro.schoolfox.data.events.MoveToForegroundBackgroundEvent;
import com.eldatro.schoolfox.data.events.SyncSystemMessagesEvent;
import com.eldatro.schoolfox.data.events.UnauthorizedErrorEvent;

public abstract class BaseNonAuthorizedUserActivity extends ToolbarActivity {

    @Override
    public void onInternetAvailableEvent(InternetAvailableEvent event) {

    }

    @Override
    public void onMoveOrForegroundEvent(MoveToForegroundBackgroundEvent event) {

    }

    @Override
    public void onUnauthorizedEvent(UnauthorizedErrorEvent event) {
        // do nothing
    }

    @Override
    public void onSyncSystemMessages(SyncSystemMessagesEvent event) {
        // do nothing
    }
}
