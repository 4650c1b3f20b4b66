/*
 * Wraps one DiscussionMessages value with a firstMessageModifiedAt date and a last-read flag.
 * Equality and hashing cover all three, so two items with the same message but different flags are
 * not equal.
 */
package com.eldatro.schoolfox.data.entities;

import java.util.Date;

public class DiscussionMessagesItem {
    private DiscussionMessages message;
    private Date firstMessageModifiedAt;
    /**
     * Stays false until setLastReadMessage sets it.
     */
    private boolean isLastReadMessage = false;

    public DiscussionMessages getMessage() {
        return message;
    }

    public void setMessage(DiscussionMessages message) {
        this.message = message;
    }

    public Date getFirstMessageModifiedAt() {
        return firstMessageModifiedAt;
    }

    public void setFirstMessageModifiedAt(Date firstMessageModifiedAt) {
        this.firstMessageModifiedAt = firstMessageModifiedAt;
    }

    public boolean isLastReadMessage() {
        return isLastReadMessage;
    }

    public void setLastReadMessage(boolean lastReadMessage) {
        isLastReadMessage = lastReadMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DiscussionMessagesItem item = (DiscussionMessagesItem) o;

        // The boolean is compared first because it is cheapest; message equality depends on
        // DiscussionMessages.equals.
        if (isLastReadMessage != item.isLastReadMessage) return false;
        if (message != null ? !message.equals(item.message) : item.message != null) return false;
        return firstMessageModifiedAt != null ? firstMessageModifiedAt.equals(item.firstMessageModifiedAt) : item.firstMessageModifiedAt == null;

    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals, using the 31 multiplier; a true flag adds 1.
        int result = message != null ? message.hashCode() : 0;
        result = 31 * result + (firstMessageModifiedAt != null ? firstMessageModifiedAt.hashCode() : 0);
        result = 31 * result + (isLastReadMessage ? 1 : 0);
        return result;
    }
}
