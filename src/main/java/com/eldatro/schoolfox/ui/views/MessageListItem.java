/*
 * Abstract base for message rows that holds the bound message info and a weakly referenced click
 * listener. Layout and data binding are left to subclasses through bind. ItemClickListener lists
 * the row actions a host can react to.
 */
package com.eldatro.schoolfox.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.entities.MessagesInfo;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class MessageListItem extends FrameLayout {

    /**
     * Starts as a weak reference to null, so get() can be called before any listener is set; it
     * then returns null.
     */
    protected Reference<ItemClickListener> listenerReference = new WeakReference<>(null);
    protected MessagesInfo messagesInfo;

    public MessageListItem(Context context) {
        super(context);
    }

    public MessageListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(ItemClickListener listener) {
        // The weak reference does not keep the listener alive, so the caller must hold its own
        // strong reference or the callbacks stop once it is collected.
        listenerReference = new WeakReference<>(listener);
    }

    public abstract View bind(MessagesInfo messagesInfo, String userDescr, String userDate, boolean isActiveRole);

    public interface ItemClickListener {
        void onMessageClick(MessagesInfo messagesInfo);

        void onMessageSignaturesClick(MessagesInfo messagesInfo);

        void onMessageAttendanceClick(MessagesInfo messagesInfo);

        void onMessageTodo(MessagesInfo messagesInfo);

        void onMessageDone(MessagesInfo messagesInfo);

        void onMessageCalendarClick(Messages message);
    }

}
