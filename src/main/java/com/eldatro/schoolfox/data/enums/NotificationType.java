/*
 * Pairs each notification kind with a string resource for its type name and one for its topic.
 * getTypeByName resolves an incoming name by comparing it case-insensitively with every resolved
 * type name in declaration order. When none matches, it returns NEW_MESSAGE rather than null.
 */
package com.eldatro.schoolfox.data.enums;

import android.content.Context;

import com.eldatro.schoolfox.R;

public enum NotificationType {
    GENERAL(R.string.notification_type_general, R.string.notification_topic_general),
    NEW_MESSAGE(R.string.notification_type_new_message, R.string.notification_topic_new_message),
    SIGNATURE_REMINDER(R.string.notification_type_signature_reminder, R.string.notification_topic_reminder),
    ALL_SIGNED(R.string.notification_type_all_signed, R.string.notification_topic_all_signed),
    EVENT(R.string.notification_type_event, R.string.notification_topic_event),
    CHANGED_MESSAGE(R.string.notification_type_changed_message, R.string.notification_changed_message),
    ATTENDANCE_CHANGED(R.string.notification_type_changed_attendance, R.string.notification_changed_attendance),
    /**
     * This is the only constant without a topic resource; its topic id is 0.
     */
    RECIPIENT_READ(R.string.notification_type_recipient_read, 0),
    CO_USER_SIGNED(R.string.notification_type_co_user_signed, R.string.notification_co_user_signed),
    NEW_INSTANT_MESSAGE(R.string.notification_type_new_instant_message, R.string.notification_new_instant_message),
    NEW_SYSTEM_MESSAGE(R.string.notification_type_new_system_message, R.string.notification_new_system_message),
    PARENT_TEACHER_MEETING(R.string.notification_type_parent_teacher_meeting, R.string.parent_teacher_meeting),
    DISCUSSION_NEW_MESSAGE(R.string.notification_type_discussion_new_message, R.string.notification_discussion_new_message),
    DISCUSSION_NEW_ATTACHMENT(R.string.notification_type_discussion_new_attachment, R.string.notification_discussion_new_attachment);

    private final int titleRes;
    /**
     * Holds a string resource id, resolved only when getTopic is called.
     */
    private final int topic;

    NotificationType(int titleRes, int topic) {
        this.titleRes = titleRes;
        this.topic = topic;
    }

    public String getTitle(Context ctx) {
        return ctx.getString(titleRes);
    }

    public String getTopic(Context ctx) {
        return ctx.getString(topic);
    }

    /**
     * A null name matches nothing, because equalsIgnoreCase(null) is false, so it also yields
     * NEW_MESSAGE. If two types resolve to the same title, the first in declaration order wins.
     */
    public static NotificationType getTypeByName(Context ctx, String name) {
        for (NotificationType item : NotificationType.values()) {
            if (item.getTitle(ctx).equalsIgnoreCase(name))
                return item;
        }
        // incorrect type
        return NEW_MESSAGE;
    }
}
