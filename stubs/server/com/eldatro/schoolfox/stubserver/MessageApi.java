/*
 * Stand-in for the app's backend (the server behind MobileServiceClient and CustomApiFacade), which
 * cannot be had: sending, editing, marking and checking messages and their files (endpoints.md D2-D11,
 * D22-D24, D26-D30; paths as in src/main/res/values/strings_api.xml).
 */
package com.eldatro.schoolfox.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A message the app writes (POST /tables/Messages) is a draft only its writer sees until it is sent
 * to its recipients (D3, D4); they are kept in the hidden table _MessageRecipients {id, messageId,
 * pupilId | userId} (see {@link MessageState#visible}). A message's files are kept in the hidden
 * table _Files with owner "Messages:{id}".
 */
final class MessageApi {

    private MessageApi() {
    }

    static void register(Api api) {
        api.route("POST", "Messages/{messageId}/SendToParents", MessageApi::sendToParents);
        api.route("POST", "Messages/{messageId}/SendToTeachers/{pupilId}", MessageApi::sendToTeachers);
        api.route("PATCH", "Messages/{messageId}/Edit", MessageApi::edit);
        api.route("GET", "Files/Messages/{messageId}", MessageApi::files);
        api.route("POST", "Files/Messages/{messageId}", MessageApi::upload);
        api.route("DELETE", "Files/Messages/{messageId}", MessageApi::deleteFile);
        api.route("POST", "Messages/{messageId}/Done/{isDone}", MessageApi::done);
        api.route("GET", "Messages/{messageId}/Translate/{lang}", MessageApi::translate);
        api.route("POST", "Messages/UnreadInfo", MessageApi::unreadInfo);
        api.route("GET", "Messages/AbsenceExists", MessageApi::absenceExists);
        api.route("POST", "InstantMessageGroups/{groupId}/Read", MessageApi::readChat);
        api.route("POST", "InstantMessageGroups/{groupId}/Enable/{enable}", MessageApi::enableChat);
    }

    /** A message the caller reaches; 404 get_message.failed otherwise. */
    private static JsonObject message(Api.Call c) {
        JsonObject m = c.store.live("Messages", c.param("messageId"));
        if (m == null || !Access.visible(c.store, c.scope(), "Messages", m)) {
            throw new Api.ApiError(404, "get_message.failed");
        }
        return m;
    }

    /** A message the caller wrote. */
    private static JsonObject ownMessage(Api.Call c) {
        JsonObject m = message(c);
        if (!c.userId().equals(Json.str(m, "createdBy"))) {
            throw new Api.ApiError(403, "forbidden");
        }
        return m;
    }

    private static List<String> ids(Api.Call c, String requiredError) {
        List<String> out = new ArrayList<>();
        JsonElement body = c.json();
        if (body.isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray()) {
                if (e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
                    out.add(e.getAsString());
                }
            }
        }
        if (out.isEmpty()) {
            throw new Api.ApiError(400, requiredError);
        }
        return out;
    }

    /** D3: a teacher's message goes to the parents of the chosen pupils of its class. */
    private static Object sendToParents(Api.Call c) {
        List<String> pupilIds = ids(c, "userIds.required");
        Store store = c.store;
        synchronized (store) {
            if (c.scope().isParent()) {
                throw new Api.ApiError(403, "forbidden");
            }
            JsonObject m = ownMessage(c);
            String classId = Json.str(m, "schoolClassId");
            Set<String> chosen = new LinkedHashSet<>();
            for (String pupilId : pupilIds) {
                JsonObject p = store.live("Pupils", pupilId);
                if (p == null || !classId.equals(Json.str(p, "classId"))) {
                    throw new Api.ApiError(400, "userIds.required");
                }
                chosen.add(pupilId);
            }
            int inClass = store.find("Pupils", "classId", classId).size();
            JsonObject changes = recipients(store, m, chosen, "pupilId", inClass);
            if (chosen.size() == 1) {
                JsonObject p = store.live("Pupils", chosen.iterator().next());
                changes.addProperty("pupilId", Json.str(p, "id"));
                changes.addProperty("pupilName", MessageState.pupilName(p));
                changes.addProperty("pupilNameForParent", Json.str(p, "firstName"));
            }
            store.update("Messages", Json.str(m, "id"), changes, c.userId());
        }
        return null;
    }

    /** D4: a parent's message about one of its children goes to the chosen teachers (TeacherToClasses.teacherId) of the class. */
    private static Object sendToTeachers(Api.Call c) {
        List<String> teacherIds = ids(c, "teacherIds.required");
        Store store = c.store;
        synchronized (store) {
            Access.Scope s = c.scope();
            String pupilId = c.param("pupilId");
            JsonObject m = ownMessage(c);
            if (!s.isParent() || !s.pupilIds.contains(pupilId) || !pupilId.equals(Json.str(m, "pupilId"))) {
                throw new Api.ApiError(403, "forbidden");
            }
            String classId = Json.str(m, "schoolClassId");
            Set<String> chosen = new LinkedHashSet<>();
            for (String teacherId : teacherIds) {
                String userId = null;
                for (JsonObject t : store.find("TeacherToClasses", "classId", classId)) {
                    if (teacherId.equals(Json.str(t, "teacherId")) || teacherId.equals(Json.str(t, "id"))) {
                        userId = Json.str(t, "teacherUserId");
                    }
                }
                if (userId == null) {
                    throw new Api.ApiError(400, "teacherIds.required");
                }
                chosen.add(userId);
            }
            int inClass = store.find("TeacherToClasses", "classId", classId).size();
            JsonObject changes = recipients(store, m, chosen, "userId", inClass);
            JsonObject p = store.live("Pupils", pupilId);
            changes.addProperty("pupilName", MessageState.pupilName(p));
            changes.addProperty("pupilNameForParent", Json.str(p, "firstName"));
            store.update("Messages", Json.str(m, "id"), changes, c.userId());
        }
        return null;
    }

    /** Stores the recipients (field pupilId or userId); returns the message's changes (count and type). */
    private static JsonObject recipients(Store store, JsonObject m, Set<String> chosen, String field, int inClass) {
        String messageId = Json.str(m, "id");
        for (String id : chosen) {
            String rowId = messageId + ":" + id;
            if (store.get("_MessageRecipients", rowId) == null) {
                JsonObject r = new JsonObject();
                r.addProperty("id", rowId);
                r.addProperty("messageId", messageId);
                r.addProperty(field, id);
                store.insert("_MessageRecipients", r, null);
            }
        }
        int count = store.find("_MessageRecipients", "messageId", messageId).size();
        JsonObject changes = new JsonObject();
        changes.addProperty("recipientsCount", count);
        changes.addProperty("recipientsType", count == 1 ? "Single" : count >= inClass ? "All" : "NotAll");
        return changes;
    }

    /** D5: the writer changes its message (not its class, pupil or the fields the server keeps). */
    private static Object edit(Api.Call c) {
        JsonObject body = c.object();
        Store store = c.store;
        synchronized (store) {
            JsonObject m = ownMessage(c);
            JsonObject changes = Access.writableFields("Messages", body);
            for (String f : new String[]{"schoolClassId", "pupilId", "pupilName", "pupilNameForParent", "deleted",
                    "recipientsType"}) {
                String k = Json.key(changes, f);
                if (k != null) {
                    changes.remove(k);
                }
            }
            JsonObject updated = store.update("Messages", Json.str(m, "id"), changes, c.userId());
            return Access.present(store, c.scope(), "Messages", updated);
        }
    }

    private static String fileId(String messageId, String name) {
        return "Messages:" + messageId + ":" + name;
    }

    /** D6 (the list [{name, size}]) and D7 (?fileName=: the file's bytes). */
    private static Object files(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            String messageId = Json.str(message(c), "id");
            String name = c.query("fileName");
            if (name != null) {
                JsonObject f = store.live("_Files", fileId(messageId, name));
                if (f == null) {
                    throw new Api.ApiError(404, "not_found");
                }
                return new Api.Reply(200, Json.str(f, "contentType"), Base64.getDecoder().decode(Json.str(f, "data")));
            }
            JsonArray out = new JsonArray();
            for (JsonObject f : store.find("_Files", "owner", "Messages:" + messageId)) {
                JsonObject item = new JsonObject();
                item.addProperty("name", Json.str(f, "name"));
                item.addProperty("size", Long.parseLong(Json.str(f, "size")));
                out.add(item);
            }
            return out;
        }
    }

    /** D8: the writer attaches a file (part "file"); a file of the same name is replaced. */
    private static Object upload(Api.Call c) {
        Api.Part file = null;
        for (Api.Part p : Api.multipart(c)) {
            if ("file".equals(p.name) && file == null) {
                file = p;
            }
        }
        if (file == null || file.fileName == null || file.fileName.isEmpty() || file.data.length == 0) {
            throw new Api.ApiError(400, "file_required");
        }
        Store store = c.store;
        synchronized (store) {
            String messageId = Json.str(ownMessage(c), "id");
            String id = fileId(messageId, file.fileName);
            JsonObject f = new JsonObject();
            f.addProperty("owner", "Messages:" + messageId);
            f.addProperty("name", file.fileName);
            f.addProperty("contentType", file.contentType);
            f.addProperty("size", file.data.length);
            f.addProperty("data", Base64.getEncoder().encodeToString(file.data));
            JsonObject old = store.get("_Files", id);
            if (old == null) {
                f.addProperty("id", id);
                store.insert("_Files", f, c.userId());
            } else {
                store.update("_Files", id, f, c.userId());
                old.addProperty("deleted", false);
            }
            store.update("Messages", messageId, new JsonObject(), c.userId());
        }
        return null;
    }

    /** D9 */
    private static Object deleteFile(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            String messageId = Json.str(ownMessage(c), "id");
            String id = fileId(messageId, Access.nz(c.query("fileName")));
            if (store.live("_Files", id) == null) {
                throw new Api.ApiError(404, "not_found");
            }
            store.delete("_Files", id, c.userId());
            store.update("Messages", messageId, new JsonObject(), c.userId());
        }
        return null;
    }

    /**
     * D11: the caller's own done mark on a message it reaches (its To do / Done lists); the writer's
     * mark also completes the message for its sender (isCompletedBySender).
     */
    private static Object done(Api.Call c) {
        boolean isDone = Boolean.parseBoolean(c.param("isDone"));
        Store store = c.store;
        synchronized (store) {
            JsonObject m = message(c);
            String messageId = Json.str(m, "id");
            if (c.userId().equals(Json.str(m, "createdBy"))) {
                JsonObject completed = new JsonObject();
                completed.addProperty("isCompletedBySender", isDone);
                store.update("Messages", messageId, completed, c.userId());
            }
            markDone(store, messageId, c.userId(), isDone);
        }
        return null;
    }

    /** The user's own done mark on a message (also set when a recipient confirms it, EventApi). */
    static void markDone(Store store, String messageId, String userId, boolean isDone) {
        String id = MessageState.markId("_Done", messageId, userId);
        JsonObject mark = new JsonObject();
        mark.addProperty("isDone", isDone);
        if (store.get("_Done", id) == null) {
            mark.addProperty("id", id);
            mark.addProperty("messageId", messageId);
            mark.addProperty("userId", userId);
            store.insert("_Done", mark, userId);
        } else {
            store.update("_Done", id, mark, userId);
        }
    }

    /**
     * D22: the message as the caller sees it, in the language asked for. The stand-in has no
     * translation service: text already in that language (all the seed's) comes back unchanged.
     */
    private static Object translate(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            return Access.present(store, c.scope(), "Messages", message(c));
        }
    }

    /** D23: unread messages of the class (for a parent: of the child), and unread ones not yet done, and unread chats. */
    private static Object unreadInfo(Api.Call c) {
        JsonObject body = c.object();
        Store store = c.store;
        synchronized (store) {
            Access.Scope s = c.scope();
            String classId = Json.str(body, "SchoolClassId");
            String pupilId = Json.str(body, "PupilId");
            boolean unread = false;
            boolean unreadTodo = false;
            boolean chatTodo = false;
            boolean chatDone = false;
            for (JsonObject stored : store.rows("Messages")) {
                if (Json.bool(stored, "deleted") || !Access.visible(store, s, "Messages", stored)) {
                    continue;
                }
                JsonObject m = Access.present(store, s, "Messages", stored);
                if (classId != null && !classId.equals(Json.str(m, "schoolClassId"))
                        || pupilId != null && s.isParent() && !pupilId.equals(Json.str(m, "pupilId"))) {
                    continue;
                }
                boolean done = Json.bool(m, "isDone");
                if (!Json.bool(m, "isRead")) {
                    unread = true;
                    unreadTodo |= !done;
                }
                if (Json.bool(m, "hasUnreadInstantMessages")) {
                    chatTodo |= !done;
                    chatDone |= done;
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("hasUnreadMessages", unread);
            out.addProperty("hasUnreadMessagesTodo", unreadTodo);
            out.addProperty("hasUnreadInstantMessagesTodo", chatTodo);
            out.addProperty("hasUnreadInstantMessagesDone", chatDone);
            return out;
        }
    }

    /** D24: whether another absence message of the pupil overlaps the time from startDate to endDate. */
    private static Object absenceExists(Api.Call c) {
        String pupilId = c.query("pupilId");
        Instant start = Json.parseDate(c.query("startDate"));
        Instant end = Json.parseDate(c.query("endDate"));
        if (pupilId == null || start == null || end == null) {
            throw new Api.ApiError(400, "bad_request");
        }
        Store store = c.store;
        synchronized (store) {
            Access.Scope s = c.scope();
            if (!s.pupilIds.contains(pupilId)) {
                throw new Api.ApiError(404, "not_found");
            }
            String ignore = c.query("ignoreMessageId");
            for (JsonObject m : store.find("Messages", "pupilId", pupilId)) {
                if (!"Absence".equals(Json.str(m, "messageType")) || Json.str(m, "id").equals(ignore)
                        || Access.nz(Json.str(m, "recipientsCount")).isEmpty() || "0".equals(Json.str(m, "recipientsCount"))) {
                    continue;
                }
                Instant from = Json.parseDate(Json.str(m, "startDate"));
                Instant to = Json.parseDate(Json.str(m, "endDate"));
                if (from != null && to != null && from.isBefore(end) && start.isBefore(to)) {
                    return new com.google.gson.JsonPrimitive(true);
                }
            }
            return new com.google.gson.JsonPrimitive(false);
        }
    }

    private static JsonObject chat(Api.Call c) {
        JsonObject g = c.store.live("InstantMessageGroups", c.param("groupId"));
        if (g == null || !Access.visible(c.store, c.scope(), "InstantMessageGroups", g)) {
            throw new Api.ApiError(404, "not_found");
        }
        return g;
    }

    /** D29: every message of the chat counts as read by the caller. */
    private static Object readChat(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            JsonObject g = chat(c);
            for (JsonObject im : store.find("InstantMessages", "instantMessageGroupId", Json.str(g, "id"))) {
                MessageState.markRead(store, "InstantMessages", Json.str(im, "id"), c.userId());
            }
            store.update("InstantMessageGroups", Json.str(g, "id"), new JsonObject(), c.userId());
        }
        return null;
    }

    /**
     * D30: the message's writer lets its chats take replies or not (instantMessagesAllowed). The app
     * names the message (MessageAnswersFragment); a chat's id stands for its message.
     */
    private static Object enableChat(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            String id = c.param("groupId");
            JsonObject g = store.live("InstantMessageGroups", id);
            JsonObject m = store.live("Messages", g == null ? id : Json.str(g, "messageId"));
            if (m == null || !Access.visible(store, c.scope(), "Messages", m)) {
                throw new Api.ApiError(404, "not_found");
            }
            if (!c.userId().equals(Json.str(m, "createdBy"))) {
                throw new Api.ApiError(403, "forbidden");
            }
            JsonObject change = new JsonObject();
            change.addProperty("instantMessagesAllowed", Boolean.parseBoolean(c.param("enable")));
            store.update("Messages", Json.str(m, "id"), change, c.userId());
        }
        return null;
    }
}
