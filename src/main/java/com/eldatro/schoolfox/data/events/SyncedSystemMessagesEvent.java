/*
 * Field-less event whose type alone signals that system messages have synced.
 */
package com.eldatro.schoolfox.data.events;

public class SyncedSystemMessagesEvent {

    public SyncedSystemMessagesEvent() {

    }
}
