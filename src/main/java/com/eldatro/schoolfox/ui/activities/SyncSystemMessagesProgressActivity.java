/*
 * Blocking screen that stays open until system-message sync is reported done. It listens on the
 * app event bus only while started, ignores the back button, and closes on the first
 * `SyncedSystemMessagesEvent`.
 */
package com.eldatro.schoolfox.ui.activities;

import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.events.SyncedSystemMessagesEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SyncSystemMessagesProgressActivity
    extends LocalizationActivity
{

    @Override
    protected void onStart() {
        super.onStart();
        SchoolFoxApplication.getEventBus().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SchoolFoxApplication.getEventBus().unregister(this);
    }

    @Override
    public void onBackPressed() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncedSystemMessagesEvent(SyncedSystemMessagesEvent event) {
        // Delivered on the main thread, so `finish()` runs there.
        finish();
    }
}
