/*
 * Event carrying the id of the message group whose answers should reload, plus a flag for whether
 * the request came from a notification. The fields have no setters.
 */
package com.eldatro.schoolfox.data.events;

public class ReloadMessageAnswersEvent {

    private String messageGroupId;
    private boolean isFromNotification;

    /**
     * With this constructor, isFromNotification keeps Java's default of false.
     */
    public ReloadMessageAnswersEvent(String messageGroupId) {
        this.messageGroupId = messageGroupId;
    }

    public ReloadMessageAnswersEvent(String messageGroupId, boolean isFromNotification) {
        this.messageGroupId = messageGroupId;
        this.isFromNotification = isFromNotification;
    }

    public String getMessageGroupId() {
        return messageGroupId;
    }

    public boolean isFromNotification() {
        return isFromNotification;
    }
}
