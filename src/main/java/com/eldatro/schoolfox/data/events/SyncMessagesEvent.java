/*
 * Field-less event whose type alone asks for messages to sync.
 */
package com.eldatro.schoolfox.data.events;

public class SyncMessagesEvent {

    public SyncMessagesEvent() {

    }
}
