/*
 * Event object carrying whether network connectivity is present; the flag is fixed at
 * construction.
 */
package com.eldatro.schoolfox.data.events;

public class InternetAvailableEvent {

    final boolean isConnected;

    public InternetAvailableEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }
}
