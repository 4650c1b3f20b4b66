/*
 * Wraps one MessagesInfo so callers can reach both that info object and the Messages record it
 * holds.
 */
package com.eldatro.schoolfox.data;

import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.entities.MessagesInfo;

public class MessageItem {

    private final MessagesInfo message;

    public MessageItem(MessagesInfo message) {
        this.message = message;
    }

    public MessagesInfo getMessageInfo() {
        return message;
    }

    public Messages getMessage() {
        // Delegates to the wrapped info, so the result is whatever Messages was last set on it.
        return message.getMessage();
    }

}
