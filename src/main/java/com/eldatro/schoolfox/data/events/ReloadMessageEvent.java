/*
 * Event carrying the id of the message to reload, fixed at construction.
 */
package com.eldatro.schoolfox.data.events;

public class ReloadMessageEvent {

    private final String messageId;

    public ReloadMessageEvent(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }
}
