/*
 * Event asking for a message's details to reload, optionally with its layout rebuilt. The
 * one-argument constructor sets withLayoutRebuild to false, the same as passing false explicitly.
 */
package com.eldatro.schoolfox.data.events;

public class ReloadMessageDetailsEvent {

    private final String messageId;
    private final boolean withLayoutRebuild;

    public ReloadMessageDetailsEvent(String messageId) {
        this.messageId = messageId;
        this.withLayoutRebuild = false;
    }

    public ReloadMessageDetailsEvent(String messageId, boolean withLayoutRebuild) {
        this.messageId = messageId;
        this.withLayoutRebuild = withLayoutRebuild;
    }

    public String getMessageId() {
        return messageId;
    }

    public boolean isWithLayoutRebuild() {
        return withLayoutRebuild;
    }
}
