/*
 * Stand-in for the app's backend (the server behind MobileServiceClient and CustomApiFacade), which
 * cannot be had: each user's read marks on messages and discussions.
 */
package com.eldatro.schoolfox.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Read marks live in the hidden table _Reads, one row per (table, item, user): {id, itemTable,
 * itemId, userId, readAt}. An item the user wrote counts as read. Done marks live in _Done {id,
 * messageId, userId, isDone}; a message's recipients in _MessageRecipients (see MessageApi).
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
        return DiscussionApi.hasUnread(store, s, classId, pupilId);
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

    /**
     * Who reads a message of a class in reach: its writer; once sent (MessageApi D3, D4), its
     * recipients (the parents of the chosen pupils, the chosen teachers) and, unless it is private,
     * the writer's colleagues; a draft (no recipients count) no one else. Messages of the seed, sent
     * before recipients were kept, reach the whole class (a parent only those of its children).
     */
    static boolean visible(Store store, Access.Scope s, JsonObject m) {
        if (!s.classIds.contains(Json.str(m, "schoolClassId"))) {
            return false;
        }
        if (s.userId.equals(Json.str(m, "createdBy"))) {
            return true;
        }
        String count = Access.nz(Json.str(m, "recipientsCount"));
        if (count.isEmpty() || "0".equals(count)) {
            return false;
        }
        List<JsonObject> recipients = store.find("_MessageRecipients", "messageId", Json.str(m, "id"));
        if (recipients.isEmpty()) {
            String pupilId = Json.str(m, "pupilId");
            return !s.isParent() || pupilId == null || pupilId.isEmpty() || s.pupilIds.contains(pupilId);
        }
        return recipientPupil(store, s, m, recipients) != null || !s.isParent() && !Json.bool(m, "isPrivate")
                && !"Parent".equals(Json.str(m, "createdAsActorType"));
    }

    /** The recipient (pupil id, or the user's own id) through which the scope gets the message; null if none. */
    private static String recipientPupil(Store store, Access.Scope s, JsonObject m, List<JsonObject> recipients) {
        for (JsonObject r : recipients) {
            if (s.userId.equals(Json.str(r, "userId"))) {
                return s.userId;
            }
            if (s.isParent() && s.pupilIds.contains(Json.str(r, "pupilId"))) {
                return Json.str(r, "pupilId");
            }
        }
        return null;
    }

    /**
     * The message as this scope sees it: owned, read and done by the user; for a parent, a message
     * to the whole class or several pupils names the parent's child it came for; for a teacher, it
     * names the pupils it went to.
     */
    static void present(Store store, Access.Scope s, JsonObject row) {
        String id = Json.str(row, "id");
        Json.put(row, "isOwned", s.userId.equals(Json.str(row, "createdBy")));
        Json.put(row, "isRead", isRead(store, "Messages", row, s.userId));
        Access.stamp(row, Collections.singletonList(mark(store, "Messages", id, s.userId)));
        JsonObject done = store.get("_Done", markId("_Done", id, s.userId));
        Json.put(row, "isDone", done != null && Json.bool(done, "isDone"));
        Access.stamp(row, Collections.singletonList(done));
        presentChats(store, s, row, store.find("InstantMessages", "messageId", id));
        String pupilId = Json.str(row, "pupilId");
        if (s.isParent() && (pupilId == null || pupilId.isEmpty() || !s.pupilIds.contains(pupilId))) {
            String child = recipientPupil(store, s, row, store.find("_MessageRecipients", "messageId", id));
            if (child == null || !s.pupilIds.contains(child)) {
                child = null;
                for (String p : s.pupilIds) {
                    JsonObject pupil = store.live("Pupils", p);
                    if (child == null && pupil != null && Access.nz(Json.str(row, "schoolClassId")).equals(Json.str(pupil, "classId"))) {
                        child = p;
                    }
                }
            }
            JsonObject pupil = store.live("Pupils", child);
            if (pupil != null) {
                Json.put(row, "pupilId", child);
                Json.put(row, "pupilName", pupilName(pupil));
                Json.put(row, "pupilNameForParent", Json.str(pupil, "firstName"));
            }
        } else if (!s.isParent() && Access.nz(Json.str(row, "pupilName")).isEmpty()) {
            List<String> names = new ArrayList<>();
            for (String p : EventApi.recipientPupils(store, row)) {
                names.add(pupilName(store.live("Pupils", p)));
            }
            Json.put(row, "pupilName", String.join(", ", names));
        }
    }

    static String pupilName(JsonObject pupil) {
        return (Access.nz(Json.str(pupil, "firstName")) + " " + Access.nz(Json.str(pupil, "lastName"))).trim();
    }

    /**
     * A message's, or one chat's, answers as this scope sees them: how many it reaches, whether one
     * it did not write is unread (InstantMessageGroups.hasUnread, Messages.hasUnreadInstantMessages)
     * and the latest one's text.
     */
    static void presentChats(Store store, Access.Scope s, JsonObject row, List<JsonObject> answers) {
        int count = 0;
        boolean unread = false;
        JsonObject latest = null;
        for (JsonObject im : answers) {
            if (!Access.visible(store, s, "InstantMessages", im)) {
                continue;
            }
            count++;
            unread |= !isRead(store, "InstantMessages", im, s.userId);
            if (latest == null || Access.nz(Json.str(im, "createdAt")).compareTo(Access.nz(Json.str(latest, "createdAt"))) > 0) {
                latest = im;
            }
            Access.stamp(row, Collections.singletonList(im));
            Access.stamp(row, Collections.singletonList(mark(store, "InstantMessages", Json.str(im, "id"), s.userId)));
        }
        if (row.has("messageId")) {
            Json.put(row, "hasUnread", unread);
            if (latest != null) {
                Json.put(row, "lastInstantMessagePreview", Json.str(latest, "content"));
            }
        } else {
            Json.put(row, "instantMessagesCount", count);
            Json.put(row, "hasUnreadInstantMessages", unread);
        }
    }
}
