/*
 * Event carrying the id of the discussion to reload; the id is fixed at construction.
 */
package com.eldatro.schoolfox.data.events;

public class ReloadDiscussionEvent {

    private final String discussionId;

    public ReloadDiscussionEvent(String discussionId) {
        this.discussionId = discussionId;
    }

    public String getDiscussionId() {
        return discussionId;
    }
}
