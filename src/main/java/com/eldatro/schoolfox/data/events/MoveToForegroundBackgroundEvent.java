/*
 * Event reporting whether the app moved to the foreground or the background. The no-argument
 * constructor means foreground.
 */
package com.eldatro.schoolfox.data.events;

public class MoveToForegroundBackgroundEvent {
    private final boolean isForeground;

    public MoveToForegroundBackgroundEvent() {
        isForeground = true;
    }

    public MoveToForegroundBackgroundEvent(boolean isForeground) {
        this.isForeground = isForeground;
    }

    public boolean isForeground() {
        return isForeground;
    }
}
