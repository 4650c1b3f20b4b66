/*
 * Stand-in for the app's backend (the server behind MobileServiceClient and CustomApiFacade), which
 * cannot be had: discussions (endpoints.md F1-F12; paths as in src/main/res/values/strings_api.xml):
 * who takes part, creating, editing, closing, leaving, read marks, attachments, the video room link.
 */
package com.eldatro.schoolfox.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The participants of a discussion live in the hidden table _DiscussionParticipants {id,
 * discussionId, userId, pupilId, actorType (Teacher, Parent, Pupil), left}: a chosen teacher takes
 * part with its user, a chosen pupil through each of its parents (the pupil itself when it has
 * none). A discussion (and its messages and files) reaches its class's members who take part; its
 * creator and the class's administrating teachers edit, close and delete it. Read marks are kept
 * per message and file in _Reads (MessageState); file contents in _Files.
 */
final class DiscussionApi {

    static final String PARTICIPANTS = "_DiscussionParticipants";

    private DiscussionApi() {
    }

    static void register(Api api) {
        api.route("POST", "Discussions/Create", DiscussionApi::create);
        api.route("PATCH", "Discussions/Update", DiscussionApi::update);
        api.route("POST", "Discussions/UnreadInfo", DiscussionApi::unreadInfo);
        api.route("POST", "Discussions/{id}/Read", DiscussionApi::read);
        api.route("POST", "Discussions/{id}/AttachmentsSeen", DiscussionApi::attachmentsSeen);
        api.route("POST", "Discussions/{id}/Close/{closed}", DiscussionApi::close);
        api.route("POST", "Discussions/{id}/Leave/{userId}", DiscussionApi::leave);
        api.route("GET", "Discussions/{id}/Participants", DiscussionApi::participants);
        api.route("GET", "Discussions/{id}/VideoConference/{pupilId}", DiscussionApi::videoLink);
        api.route("GET", "Discussions/{id}/VideoConference", DiscussionApi::videoLink);
        api.open("GET", "VideoRooms/Discussions/{id}", DiscussionApi::videoRoom);
        api.route("POST", "Discussions/{id}/UploadAttachment", DiscussionApi::upload);
        api.route("GET", "Discussions/{id}/DownloadAttachment/{attachmentId}", DiscussionApi::download);
    }

    // ----- rules (Access asks these for the tables Discussions, DiscussionMessages, DiscussionAttachments) -----

    /** The scope's participant rows of a discussion that it has not left. */
    private static List<JsonObject> own(Store store, Access.Scope s, String discussionId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.find(PARTICIPANTS, "discussionId", discussionId)) {
            if (!Json.bool(p, "left") && s.userId.equals(Json.str(p, "userId"))
                    && (!s.isParent() || s.pupilIds.contains(Json.str(p, "pupilId")))
                    && (s.isParent() == "Parent".equals(Json.str(p, "actorType")))) {
                out.add(p);
            }
        }
        return out;
    }

    /** Whether the scope (a member of the discussion's class) takes part in it. */
    static boolean takesPart(Store store, Access.Scope s, JsonObject discussion) {
        return s.classIds.contains(Json.str(discussion, "schoolClassId"))
                && !own(store, s, Json.str(discussion, "id")).isEmpty();
    }

    /**
     * A discussion reaches the members of its class who take part in it; one they left reaches them
     * as deleted (so that their devices drop it).
     */
    static boolean visible(Store store, Access.Scope s, JsonObject discussion) {
        if (!s.classIds.contains(Json.str(discussion, "schoolClassId"))) {
            return false;
        }
        for (JsonObject p : store.find(PARTICIPANTS, "discussionId", Json.str(discussion, "id"))) {
            if (s.userId.equals(Json.str(p, "userId"))) {
                return true;
            }
        }
        return false;
    }

    /** Its messages and files reach those who take part. */
    static boolean visibleItem(Store store, Access.Scope s, JsonObject item) {
        JsonObject discussion = store.get("Discussions", Json.str(item, "discussionId"));
        return discussion != null && takesPart(store, s, discussion);
    }

    /** Its creator and the administrating teachers of its class. */
    static boolean mayEdit(Store store, Access.Scope s, JsonObject discussion) {
        if (!s.isTeacher() || !takesPart(store, s, discussion)) {
            return false;
        }
        if (s.userId.equals(Json.str(discussion, "createdBy"))) {
            return true;
        }
        for (JsonObject t : store.find("TeacherToClasses", "classId", Json.str(discussion, "schoolClassId"))) {
            if (s.userId.equals(Json.str(t, "teacherUserId")) && "Admin".equals(Json.str(t, "teacherRole"))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the scope may write this row (a new message, a deleted file, a deleted discussion). */
    static boolean mayWrite(Store store, Access.Scope s, String table, JsonObject row) {
        if ("Discussions".equals(table)) {
            return mayEdit(store, s, row);
        }
        JsonObject discussion = store.live("Discussions", Json.str(row, "discussionId"));
        if (discussion == null || !takesPart(store, s, discussion)) {
            return false;
        }
        if ("DiscussionMessages".equals(table)) {
            if (Json.bool(discussion, "isClosed")) {
                throw new Api.ApiError(403, "forbidden");
            }
            return true;
        }
        // a file: its uploader or an editor of the discussion, while the discussion is open
        return !Json.bool(discussion, "isClosed")
                && (s.userId.equals(Json.str(row, "createdBy")) || mayEdit(store, s, discussion));
    }

    /** A new message is written into its discussion's class (the app may send none). */
    static void beforeInsert(Store store, JsonObject message) {
        JsonObject discussion = store.live("Discussions", Json.str(message, "discussionId"));
        if (discussion != null) {
            Json.put(message, "schoolClassId", Json.str(discussion, "schoolClassId"));
            Json.put(message, "pupilId", Json.str(discussion, "pupilId"));
        }
    }

    /** The discussion as this scope sees it: counts, its read and seen marks. */
    static void present(Store store, Access.Scope s, JsonObject row) {
        String id = Json.str(row, "id");
        List<JsonObject> sources = new ArrayList<>();
        List<JsonObject> messages = store.find("DiscussionMessages", "discussionId", id);
        List<JsonObject> files = store.find("DiscussionAttachments", "discussionId", id);
        sources.addAll(store.findAll("DiscussionMessages", "discussionId", id));
        sources.addAll(store.findAll("DiscussionAttachments", "discussionId", id));
        sources.addAll(store.findAll(PARTICIPANTS, "discussionId", id));
        int participants = 0;
        for (JsonObject p : store.find(PARTICIPANTS, "discussionId", id)) {
            participants += Json.bool(p, "left") ? 0 : 1;
        }
        Json.put(row, "numberOfParticipants", participants);
        if (!takesPart(store, s, row)) {
            Json.put(row, "deleted", true);
        }
        if (s.isParent()) {  // a parent sees it as its child's discussion
            for (JsonObject p : own(store, s, id)) {
                Json.put(row, "pupilId", Json.str(p, "pupilId"));
            }
        }
        Json.put(row, "numberOfMessages", messages.size());
        Json.put(row, "numberOfAttachments", files.size());
        String lastRead = null;
        boolean unread = false;
        for (JsonObject m : messages) {  // oldest first
            JsonObject mark = MessageState.mark(store, "DiscussionMessages", Json.str(m, "id"), s.userId);
            sources.add(mark);
            if (MessageState.isRead(store, "DiscussionMessages", m, s.userId)) {
                lastRead = unread ? lastRead : Json.str(m, "id");
            } else {
                unread = true;
            }
        }
        String lastSeen = null;
        boolean unseen = false;
        for (JsonObject f : files) {  // newest first, as the app lists them
            JsonObject mark = MessageState.mark(store, "DiscussionAttachments", Json.str(f, "id"), s.userId);
            sources.add(mark);
            if (MessageState.isRead(store, "DiscussionAttachments", f, s.userId)) {
                lastSeen = lastSeen == null ? Json.str(f, "id") : lastSeen;
            } else {
                unseen = true;
            }
        }
        Json.put(row, "lastReadMessageId", lastRead);
        Json.put(row, "hasUnreadMessages", unread);
        Json.put(row, "lastSeenAttachmentId", lastSeen);
        Json.put(row, "hasUnseenAttachments", unseen);
        Access.stamp(row, sources);
    }

    /** Whether the scope takes part in a discussion of the class (for a parent: of that child) with unread messages or files. */
    static boolean hasUnread(Store store, Access.Scope s, String classId, String pupilId) {
        for (JsonObject d : store.find("Discussions", "schoolClassId", classId)) {
            if (!takesPart(store, s, d)) {
                continue;
            }
            if (pupilId != null && !pupilId.isEmpty() && s.isParent()) {
                boolean forChild = false;
                for (JsonObject p : own(store, s, Json.str(d, "id"))) {
                    forChild |= pupilId.equals(Json.str(p, "pupilId"));
                }
                if (!forChild) {
                    continue;
                }
            }
            JsonObject shown = Json.copy(d);
            present(store, s, shown);
            if (Json.bool(shown, "hasUnreadMessages") || Json.bool(shown, "hasUnseenAttachments")) {
                return true;
            }
        }
        return false;
    }

    // ----- routes -----

    private static JsonObject discussion(Api.Call c, Access.Scope s) {
        JsonObject d = c.store.live("Discussions", c.param("id"));
        if (d == null || !takesPart(c.store, s, d)) {
            throw new Api.ApiError(404, "not_found");
        }
        return d;
    }

    private static JsonObject editable(Api.Call c, Access.Scope s) {
        JsonObject d = discussion(c, s);
        if (!mayEdit(c.store, s, d)) {
            throw new Api.ApiError(403, "forbidden");
        }
        return d;
    }

    private static String text(JsonObject body, String name) {
        String v = Json.str(body, name);
        if (v == null || v.trim().isEmpty()) {
            throw new Api.ApiError(400, "bad_request: " + name);
        }
        return v;
    }

    /** F12: a teacher of the class opens a discussion with a first message and its participants (it takes part itself). */
    private static Object create(Api.Call c) {
        JsonObject body = c.object();
        Store store = c.store;
        synchronized (store) {
            Access.Scope s = c.scope();
            String classId = Json.str(body, "schoolClassId");
            if (!s.isTeacher() || !s.classIds.contains(classId)) {
                throw new Api.ApiError(403, "forbidden");
            }
            String topic = text(body, "topic");
            String content = text(body, "content");
            JsonObject row = new JsonObject();
            row.addProperty("topic", topic);
            row.addProperty("firstMessageContent", content);
            row.addProperty("contentPreview", preview(content));
            row.addProperty("creatorName", Writes.fullName(store, s.userId));
            row.addProperty("schoolClassId", classId);
            row.add("pupilId", Json.get(body, "pupilId"));
            row.addProperty("isClosed", false);
            row = store.insert("Discussions", row, s.userId);
            String id = Json.str(row, "id");
            Set<String> teachers = new LinkedHashSet<>(Json.strings(body, "teacherIds"));
            teachers.add(Json.str(store.first("Teachers", "userId", s.userId), "id"));
            setParticipants(store, row, Json.strings(body, "pupilIds"), teachers);
            JsonObject first = new JsonObject();
            first.addProperty("discussionId", id);
            first.addProperty("content", content);
            first.addProperty("creatorName", Writes.fullName(store, s.userId));
            first.addProperty("schoolClassId", classId);
            first.add("pupilId", Json.get(body, "pupilId"));
            store.insert("DiscussionMessages", first, s.userId);
            return shown(store, s, id);
        }
    }

    /** F12: an editor changes the topic, the first message (then marked as edited) and the participants of an open discussion. */
    private static Object update(Api.Call c) {
        JsonObject body = c.object();
        Store store = c.store;
        synchronized (store) {
            Access.Scope s = c.scope();
            c.params = java.util.Collections.singletonMap("id", Json.str(body, "id"));
            JsonObject d = editable(c, s);
            if (Json.bool(d, "isClosed")) {
                throw new Api.ApiError(403, "forbidden");
            }
            String id = Json.str(d, "id");
            String topic = text(body, "topic");
            String content = text(body, "content");
            JsonObject changes = new JsonObject();
            changes.addProperty("topic", topic);
            if (!content.equals(Json.str(d, "firstMessageContent"))) {
                changes.addProperty("firstMessageContent", content);
                changes.addProperty("contentPreview", preview(content));
                List<JsonObject> messages = store.find("DiscussionMessages", "discussionId", id);
                if (!messages.isEmpty()) {
                    JsonObject text = new JsonObject();
                    text.addProperty("content", content);
                    JsonObject first = store.update("DiscussionMessages", Json.str(messages.get(0), "id"), text, s.userId);
                    for (java.util.Map.Entry<String, JsonElement> e : firstModified(first).entrySet()) {
                        changes.add(e.getKey(), e.getValue());
                    }
                }
            }
            store.update("Discussions", id, changes, s.userId);
            if (body.has("pupilIds") || body.has("teacherIds")) {
                setParticipants(store, d, Json.strings(body, "pupilIds"), new LinkedHashSet<>(Json.strings(body, "teacherIds")));
            }
            return shown(store, s, id);
        }
    }

    private static JsonObject firstModified(JsonObject first) {
        JsonObject changes = new JsonObject();
        changes.addProperty("firstMessageModifiedAt", Json.str(first, "updatedAt"));
        return changes;
    }

    private static String preview(String content) {
        String line = content.trim().replaceAll("\\s+", " ");
        return line.length() > 100 ? line.substring(0, 100) : line;
    }

    /**
     * Makes the participants those of these pupils (of the discussion's class) and teachers
     * (teacher ids of the class): new ones are added, others are marked as left. The creator stays.
     */
    private static void setParticipants(Store store, JsonObject d, List<String> pupilIds, Set<String> teacherIds) {
        String id = Json.str(d, "id");
        String classId = Json.str(d, "schoolClassId");
        Set<String> keep = new LinkedHashSet<>();
        for (String teacherId : teacherIds) {
            for (JsonObject t : store.find("TeacherToClasses", "classId", classId)) {
                if (teacherId != null && teacherId.equals(Json.str(t, "teacherId"))) {
                    keep.add(join(store, id, Json.str(t, "teacherUserId"), null, "Teacher"));
                }
            }
        }
        for (String pupilId : pupilIds) {
            JsonObject pupil = store.live("Pupils", pupilId);
            if (pupil == null || !classId.equals(Json.str(pupil, "classId"))) {
                throw new Api.ApiError(400, "bad_request: pupilIds");
            }
            List<JsonObject> parents = store.find("ParentsToChildren", "childId", pupilId);
            for (JsonObject link : parents) {
                keep.add(join(store, id, Json.str(link, "parentUserId"), pupilId, "Parent"));
            }
            if (parents.isEmpty()) {
                keep.add(join(store, id, null, pupilId, "Pupil"));
            }
        }
        keep.add(join(store, id, Json.str(d, "createdBy"), null, "Teacher"));
        for (JsonObject p : store.find(PARTICIPANTS, "discussionId", id)) {
            if (!keep.contains(Json.str(p, "id")) && !Json.bool(p, "left")) {
                store.update(PARTICIPANTS, Json.str(p, "id"), flag("left", true), null);
            }
        }
    }

    /** Adds (or brings back) a participant; returns its row id. */
    private static String join(Store store, String discussionId, String userId, String pupilId, String actorType) {
        String rowId = discussionId + ":" + actorType + ":" + (userId == null ? "" : userId) + ":" + (pupilId == null ? "" : pupilId);
        JsonObject existing = store.get(PARTICIPANTS, rowId);
        if (existing == null) {
            JsonObject p = new JsonObject();
            p.addProperty("id", rowId);
            p.addProperty("discussionId", discussionId);
            p.addProperty("userId", userId);
            p.addProperty("pupilId", pupilId);
            p.addProperty("actorType", actorType);
            p.addProperty("left", false);
            store.insert(PARTICIPANTS, p, null);
        } else if (Json.bool(existing, "left")) {
            store.update(PARTICIPANTS, rowId, flag("left", false), null);
        }
        return rowId;
    }

    private static JsonObject flag(String name, boolean value) {
        JsonObject o = new JsonObject();
        o.addProperty(name, value);
        return o;
    }

    private static JsonObject shown(Store store, Access.Scope s, String id) {
        return Access.present(store, s, "Discussions", store.get("Discussions", id));
    }

    /** F7: marks the discussion's messages read for the caller. */
    private static Object read(Api.Call c) {
        return mark(c, "DiscussionMessages");
    }

    /** F8: marks the discussion's files seen for the caller. */
    private static Object attachmentsSeen(Api.Call c) {
        return mark(c, "DiscussionAttachments");
    }

    private static Object mark(Api.Call c, String table) {
        synchronized (c.store) {
            Access.Scope s = c.scope();
            JsonObject d = discussion(c, s);
            for (JsonObject item : c.store.find(table, "discussionId", Json.str(d, "id"))) {
                MessageState.markRead(c.store, table, Json.str(item, "id"), s.userId);
            }
            return new JsonObject();
        }
    }

    /** F12: an editor closes or reopens it. */
    private static Object close(Api.Call c) {
        synchronized (c.store) {
            Access.Scope s = c.scope();
            JsonObject d = editable(c, s);
            c.store.update("Discussions", Json.str(d, "id"), flag("isClosed", Boolean.parseBoolean(c.param("closed"))), s.userId);
            return new JsonObject();
        }
    }

    /** F12: a participant leaves (itself only; the creator cannot). */
    private static Object leave(Api.Call c) {
        synchronized (c.store) {
            Access.Scope s = c.scope();
            JsonObject d = discussion(c, s);
            if (!s.userId.equals(c.param("userId")) || s.userId.equals(Json.str(d, "createdBy"))) {
                throw new Api.ApiError(403, "forbidden");
            }
            for (JsonObject p : own(c.store, s, Json.str(d, "id"))) {
                c.store.update(PARTICIPANTS, Json.str(p, "id"), flag("left", true), null);
            }
            return new JsonObject();
        }
    }

    /** F9: who takes part (those who left as deleted). */
    private static Object participants(Api.Call c) {
        synchronized (c.store) {
            Access.Scope s = c.scope();
            JsonObject d = discussion(c, s);
            JsonArray out = new JsonArray();
            for (JsonObject p : c.store.find(PARTICIPANTS, "discussionId", Json.str(d, "id"))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Json.str(p, "id"));
                item.addProperty("userId", Json.str(p, "userId"));
                item.addProperty("pupilId", Json.str(p, "pupilId"));
                item.addProperty("userFullName", Json.str(p, "userId") == null ? null : Writes.fullName(c.store, Json.str(p, "userId")));
                JsonObject pupil = Json.str(p, "pupilId") == null ? null : c.store.get("Pupils", Json.str(p, "pupilId"));
                item.addProperty("pupilName", pupil == null ? null
                        : (Access.nz(Json.str(pupil, "firstName")) + " " + Access.nz(Json.str(pupil, "lastName"))).trim());
                item.addProperty("actorType", Json.str(p, "actorType"));
                item.addProperty("deleted", Json.bool(p, "left"));
                out.add(item);
            }
            return out;
        }
    }

    /** F10: [{hasUnread}] for the class (and child) of the body. */
    private static Object unreadInfo(Api.Call c) {
        JsonObject body = c.object();
        synchronized (c.store) {
            Access.Scope s = c.scope();
            String classId = Json.str(body, "SchoolClassId");
            JsonObject info = new JsonObject();
            info.addProperty("schoolClassId", classId);
            info.addProperty("pupilId", Json.str(body, "PupilId"));
            info.addProperty("hasUnread", classId != null && s.classIds.contains(classId)
                    && hasUnread(c.store, s, classId, Json.str(body, "PupilId")));
            JsonArray out = new JsonArray();
            out.add(info);
            return out;
        }
    }

    /** F11: the link of the discussion's video room, for a participant of an open discussion. */
    private static Object videoLink(Api.Call c) {
        synchronized (c.store) {
            Access.Scope s = c.scope();
            JsonObject d = discussion(c, s);
            if (Json.bool(d, "isClosed")) {
                throw new Api.ApiError(403, "forbidden");
            }
            String host = c.header("Host");
            return new JsonPrimitive("http://" + (host == null ? "127.0.0.1" : host) + "/api/VideoRooms/Discussions/" + Json.str(d, "id"));
        }
    }

    /** The video room page a link leads to. */
    private static Object videoRoom(Api.Call c) {
        JsonObject d = c.store.live("Discussions", c.param("id"));
        if (d == null) {
            throw new Api.ApiError(404, "not_found");
        }
        return Api.Reply.html("<html><body><h1>" + Json.str(d, "topic") + "</h1><p>Video room</p></body></html>");
    }

    /** F5: a participant adds a file (part "file") to an open discussion; a name is taken once. */
    private static Object upload(Api.Call c) {
        List<Api.Part> parts = Api.multipart(c);
        synchronized (c.store) {
            Access.Scope s = c.scope();
            JsonObject d = discussion(c, s);
            if (Json.bool(d, "isClosed")) {
                throw new Api.ApiError(403, "forbidden");
            }
            for (Api.Part part : parts) {
                if (!"file".equals(part.name) || part.fileName == null) {
                    continue;
                }
                for (JsonObject f : c.store.find("DiscussionAttachments", "discussionId", Json.str(d, "id"))) {
                    if (part.fileName.equalsIgnoreCase(Json.str(f, "name"))) {
                        throw new Api.ApiError(409, "already_exists");
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("discussionId", Json.str(d, "id"));
                row.addProperty("name", part.fileName);
                row.addProperty("size", part.data.length);
                row.addProperty("creatorName", Writes.fullName(c.store, s.userId));
                row = c.store.insert("DiscussionAttachments", row, s.userId);
                MessageState.markRead(c.store, "DiscussionAttachments", Json.str(row, "id"), s.userId);
                JsonObject file = new JsonObject();
                file.addProperty("id", "discussion-file:" + Json.str(row, "id"));
                file.addProperty("owner", Json.str(row, "id"));
                file.addProperty("name", part.fileName);
                file.addProperty("contentType", part.contentType);
                file.addProperty("size", part.data.length);
                file.addProperty("data", Base64.getEncoder().encodeToString(part.data));
                c.store.insert("_Files", file, s.userId);
                return new JsonObject();
            }
            throw new Api.ApiError(400, "bad_request: file");
        }
    }

    /** F6: a file's bytes, for a participant. */
    private static Object download(Api.Call c) {
        synchronized (c.store) {
            Access.Scope s = c.scope();
            JsonObject d = discussion(c, s);
            JsonObject row = c.store.live("DiscussionAttachments", c.param("attachmentId"));
            JsonObject file = c.store.get("_Files", "discussion-file:" + c.param("attachmentId"));
            if (row == null || file == null || !Json.str(d, "id").equals(Json.str(row, "discussionId"))) {
                throw new Api.ApiError(404, "not_found");
            }
            String data = Json.str(file, "data");
            return new Api.Reply(200, Json.str(file, "contentType"),
                    data == null ? "".getBytes(StandardCharsets.UTF_8) : Base64.getDecoder().decode(data));
        }
    }
}
