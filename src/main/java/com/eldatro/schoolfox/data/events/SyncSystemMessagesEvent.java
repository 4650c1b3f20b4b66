/*
 * Event requesting a system-message sync with a reload flag. With the no-argument constructor,
 * isReload is false.
 */
package com.eldatro.schoolfox.data.events;

public class SyncSystemMessagesEvent {

    private final boolean isReload;

    public SyncSystemMessagesEvent() {
        this.isReload = false;
    }

    public SyncSystemMessagesEvent(boolean isReload) {
        this.isReload = isReload;
    }

    public boolean isReload() {
        return isReload;
    }
}
