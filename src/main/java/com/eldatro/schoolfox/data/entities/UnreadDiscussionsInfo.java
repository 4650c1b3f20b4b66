package com.eldatro.schoolfox.data.entities;

/**
 * Unread state of the discussions of the current class or child, as the server reports it.
 */
public class UnreadDiscussionsInfo {

    private boolean hasUnread;

    public boolean isHasUnread() {
        return hasUnread;
    }
}
