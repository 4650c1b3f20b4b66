package com.eldatro.schoolfox.data.entities;

/**
 * Unread state of the messages of the current class or child, as the server reports it.
 */
public class UnreadMessageInfo {

    private boolean hasUnreadMessages;

    private boolean hasUnreadMessagesTodo;

    private boolean hasUnreadInstantMessagesTodo;

    private boolean hasUnreadInstantMessagesDone;

    public boolean isHasUnreadMessages() {
        return hasUnreadMessages;
    }

    public boolean isHasUnreadMessagesTodo() {
        return hasUnreadMessagesTodo;
    }

    public boolean isHasUnreadInstantMessagesTodo() {
        return hasUnreadInstantMessagesTodo;
    }

    public boolean isHasUnreadInstantMessagesDone() {
        return hasUnreadInstantMessagesDone;
    }
}
