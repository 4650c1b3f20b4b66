/*
 * Lists the three message filters and ties each to a string resource, returned either as the raw
 * id or, given a Context, as resolved text.
 */
package com.eldatro.schoolfox.data.enums;

import android.content.Context;

import com.eldatro.schoolfox.R;

public enum MessageStatusFilter {
    ALL(R.string.messages_all),
    SENT(R.string.messages_sent),
    RECEIVED(R.string.messages_received);

    private int title;

    MessageStatusFilter(int title) {
        this.title = title;
    }

    public int getTitle() {
        return title;
    }

    public String getTitle(Context context) {
        return context.getString(title);
    }
}
