/*
 * Stand-in for the app's backend (the server behind MobileServiceClient and CustomApiFacade), which
 * cannot be had: each user's read marks on messages and discussions.
 */
package com.eldatro.schoolfox.stubserver;

import com.google.gson.JsonObject;

/**
 * Read marks live in the hidden table _Reads, one row per (table, item, user): {id, itemTable,
 * itemId, userId, readAt}. An item the user wrote counts as read.
 */
final class MessageState {

    private MessageState() {
    }

    static String markId(String table, String itemId, String userId) {
        return table + ":" + itemId + ":" + userId;
    }

    static boolean isRead(Store store, String table, JsonObject item, String userId) {
        return userId.equals(Json.str(item, "createdBy"))
                || store.live("_Reads", markId(table, Json.str(item, "id"), userId)) != null;
    }

    static JsonObject mark(Store store, String table, String itemId, String userId) {
        return store.live("_Reads", markId(table, itemId, userId));
    }

    static void markRead(Store store, String table, String itemId, String userId) {
        synchronized (store) {
            if (store.get("_Reads", markId(table, itemId, userId)) == null) {
                JsonObject mark = new JsonObject();
                mark.addProperty("id", markId(table, itemId, userId));
                mark.addProperty("itemTable", table);
                mark.addProperty("itemId", itemId);
                mark.addProperty("userId", userId);
                store.insert("_Reads", mark, userId);
            }
        }
    }

    /** Whether the scope has an unread message of the class (for a parent: of that child). */
    static boolean hasUnread(Store store, Access.Scope s, String classId, String pupilId) {
        return hasUnread(store, s, "Messages", classId, pupilId);
    }

    static boolean hasUnreadDiscussions(Store store, Access.Scope s, String classId, String pupilId) {
        return hasUnread(store, s, "Discussions", classId, pupilId);
    }

    private static boolean hasUnread(Store store, Access.Scope s, String table, String classId, String pupilId) {
        synchronized (store) {
            for (JsonObject item : store.find(table, "schoolClassId", classId)) {
                String itemPupil = Json.str(item, "pupilId");
                boolean forThisPupil = itemPupil == null || itemPupil.isEmpty() || pupilId == null || itemPupil.equals(pupilId);
                if (forThisPupil && Access.visible(store, s, table, item) && !isRead(store, table, item, s.userId)) {
                    return true;
                }
            }
            return false;
        }
    }
}
