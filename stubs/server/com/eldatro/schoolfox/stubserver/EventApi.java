/*
 * Stand-in for the app's backend (the server behind MobileServiceClient and CustomApiFacade), which
 * cannot be had: signatures, event attendance, surveys, signature reminders and the video
 * conference links of video lessons and parent-teacher meetings (endpoints.md D12-D21, D25, E5;
 * paths as in src/main/res/values/strings_api.xml).
 */
package com.eldatro.schoolfox.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * What a message asks of each pupil it went to (signature, attendance) is kept in the hidden table
 * _RelatedPupils {id = messageId:pupilId, messageId, pupilId, signingDate, signedByUserId,
 * signedByUserName, hasSignature, isAttending, attendanceChangeDate, attendaceChangedByUserId,
 * attendaceChangedByUserName, isPupilAttending, areParentsAttending, numberAttendingParents}; a
 * drawn signature in _Files (owner "Signatures:{messageId}:{pupilId}"). The table
 * MessageRelatedPupils is computed from it, one row per pupil the message went to (D20), and the
 * message's counts (numberSigned, numberAttending…) and the reader's own marks (isSigned,
 * isAttending) are filled in when it is read. Survey answers are rows of MessageSurveyOptionAnswers.
 * Reminders are kept in _Notifications {id, kind, messageId, userId}; video rooms in _VideoRooms
 * {id = room, itemId, openedBy}.
 */
final class EventApi {

    private EventApi() {
    }

    static void register(Api api) {
        api.route("POST", "Messages/{messageId}/SignParent/{pupilId}", EventApi::signParent);
        api.route("POST", "Messages/{messageId}/SignParent/{pupilId}/{attending}", EventApi::signParent);
        api.route("POST", "Messages/{messageId}/SignTeacher/{classId}", EventApi::signTeacher);
        api.route("POST", "Messages/{messageId}/SignTeacher/{classId}/{attending}", EventApi::signTeacher);
        api.route("POST", "Messages/{messageId}/AttendanceParent/{pupilId}/{attending}", EventApi::attendanceParent);
        api.route("POST", "Messages/{messageId}/AttendanceTeacher/{classId}/{attending}", EventApi::attendanceTeacher);
        api.route("POST", "Messages/{messageId}/ParentAttendance/{pupilId}", EventApi::parentAttendance);
        api.route("POST", "Messages/{messageId}/SurveyVotes/{pupilId}", EventApi::surveyVotes);
        api.route("POST", "Messages/{messageId}/SurveyOptions", EventApi::surveyOptions);
        api.route("PUT", "Messages/{messageId}/NotifyRecipients", EventApi::notifyRecipients);
        api.route("GET", "Messages/{messageId}/VideoConference/{pupilId}", EventApi::messageVideoLink);
        api.route("GET", "Messages/{messageId}/VideoConference", EventApi::messageVideoLink);
        api.route("GET", "ParentTeacherMeetings/{id}/VideoConference", EventApi::meetingVideoLink);
        api.open("GET", "VideoRooms/{room}", EventApi::videoRoom);
    }

    // ----- who a message went to -----

    /** The pupils a message went to: its chosen pupils, else its one pupil, else (seed messages) the class. */
    static List<String> recipientPupils(Store store, JsonObject m) {
        List<String> out = new ArrayList<>();
        List<JsonObject> recipients = store.find("_MessageRecipients", "messageId", Json.str(m, "id"));
        for (JsonObject r : recipients) {
            String p = Json.str(r, "pupilId");
            if (p != null && !p.isEmpty() && store.live("Pupils", p) != null) {
                out.add(p);
            }
        }
        String pupilId = Json.str(m, "pupilId");
        if (out.isEmpty() && pupilId != null && !pupilId.isEmpty()) {
            out.add(pupilId);
        } else if (out.isEmpty() && recipients.isEmpty()) {
            for (JsonObject p : store.find("Pupils", "classId", Json.str(m, "schoolClassId"))) {
                out.add(Json.str(p, "id"));
            }
        }
        return out;
    }

    private static List<String> parentsOf(Store store, String pupilId) {
        List<String> out = new ArrayList<>();
        for (JsonObject link : store.find("ParentsToChildren", "childId", pupilId)) {
            out.add(Json.str(link, "parentUserId"));
        }
        return out;
    }

    private static String pupilName(JsonObject pupil) {
        return (Access.nz(Json.str(pupil, "firstName")) + " " + Access.nz(Json.str(pupil, "lastName"))).trim();
    }

    private static String stateId(String messageId, String pupilId) {
        return messageId + ":" + pupilId;
    }

    private static JsonObject state(Store store, String messageId, String pupilId) {
        return store.live("_RelatedPupils", stateId(messageId, pupilId));
    }

    private static void saveState(Store store, String messageId, String pupilId, JsonObject changes, String userId) {
        String id = stateId(messageId, pupilId);
        if (store.get("_RelatedPupils", id) == null) {
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("messageId", messageId);
            row.addProperty("pupilId", pupilId);
            store.insert("_RelatedPupils", row, userId);
        }
        store.update("_RelatedPupils", id, changes, userId);
    }

    /** A message the caller reaches; 404 get_message.failed otherwise. */
    private static JsonObject message(Api.Call c, Access.Scope s) {
        JsonObject m = c.store.live("Messages", c.param("messageId"));
        if (m == null || !Access.visible(c.store, s, "Messages", m)) {
            throw new Api.ApiError(404, "get_message.failed");
        }
        return m;
    }

    /** The caller's child the message went to (parents act for one of their children). */
    private static String parentPupil(Store store, Access.Scope s, JsonObject m, String pupilId) {
        if (!s.isParent() || !s.pupilIds.contains(pupilId) || !recipientPupils(store, m).contains(pupilId)) {
            throw new Api.ApiError(403, "forbidden");
        }
        return pupilId;
    }

    private static boolean flag(JsonObject state, String field) {
        return state != null && Json.bool(state, field);
    }

    private static boolean signed(JsonObject state) {
        return state != null && Json.str(state, "signingDate") != null;
    }

    // ----- D12, D13: signatures -----

    private static Object signParent(Api.Call c) {
        Store store = c.store;
        byte[] drawn = drawnSignature(c);
        synchronized (store) {
            Access.Scope s = c.scope();
            JsonObject m = message(c, s);
            String pupilId = parentPupil(store, s, m, c.param("pupilId"));
            sign(c, m, pupilId, drawn);
        }
        return null;
    }

    /** A teacher confirms a message that a parent wrote about a pupil of the class. */
    private static Object signTeacher(Api.Call c) {
        Store store = c.store;
        byte[] drawn = drawnSignature(c);
        synchronized (store) {
            Access.Scope s = c.scope();
            JsonObject m = message(c, s);
            String pupilId = Json.str(m, "pupilId");
            if (s.isParent() || !c.param("classId").equals(Json.str(m, "schoolClassId")) || c.userId().equals(Json.str(m, "createdBy"))
                    || pupilId == null || pupilId.isEmpty()) {
                throw new Api.ApiError(403, "forbidden");
            }
            sign(c, m, pupilId, drawn);
        }
        return null;
    }

    /** The "file" part of a multipart call (D13); null for a plain call (D12). */
    private static byte[] drawnSignature(Api.Call c) {
        String type = c.header("Content-Type");
        if (type == null || !type.toLowerCase().startsWith("multipart/")) {
            return null;
        }
        for (Api.Part p : Api.multipart(c)) {
            if ("file".equals(p.name) && p.data.length > 0) {
                return p.data;
            }
        }
        throw new Api.ApiError(400, "file_required");
    }

    private static void sign(Api.Call c, JsonObject m, String pupilId, byte[] drawn) {
        Store store = c.store;
        String messageId = Json.str(m, "id");
        if (Json.bool(m, "signatureRequired") && drawn == null) {
            throw new Api.ApiError(400, "signature_required");
        }
        JsonObject changes = new JsonObject();
        String now = Json.format(Instant.now());
        changes.addProperty("signingDate", now);
        changes.addProperty("signedByUserId", c.userId());
        changes.addProperty("signedByUserName", Writes.fullName(store, c.userId()));
        changes.addProperty("hasSignature", drawn != null);
        String attending = c.param("attending");
        if (attending != null) {
            attendance(changes, Boolean.parseBoolean(attending), c.userId(), store, now);
        }
        if (drawn != null) {
            String fileId = "Signatures:" + messageId + ":" + pupilId;
            if (store.get("_Files", fileId) != null) {
                JsonObject redrawn = new JsonObject();
                redrawn.addProperty("size", drawn.length);
                redrawn.addProperty("data", Base64.getEncoder().encodeToString(drawn));
                store.update("_Files", fileId, redrawn, c.userId());
            } else {
                JsonObject f = new JsonObject();
                f.addProperty("id", fileId);
                f.addProperty("owner", fileId);
                f.addProperty("contentType", "image/png");
                f.addProperty("size", drawn.length);
                f.addProperty("data", Base64.getEncoder().encodeToString(drawn));
                store.insert("_Files", f, c.userId());
            }
        }
        saveState(store, messageId, pupilId, changes, c.userId());
        MessageApi.markDone(store, messageId, c.userId(), true);
    }

    private static void attendance(JsonObject changes, boolean attending, String userId, Store store, String now) {
        changes.addProperty("isAttending", attending);
        changes.addProperty("attendanceChangeDate", now);
        changes.addProperty("attendaceChangedByUserId", userId);
        changes.addProperty("attendaceChangedByUserName", Writes.fullName(store, userId));
    }

    // ----- D14, D15: attendance -----

    private static Object attendanceParent(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            Access.Scope s = c.scope();
            JsonObject m = message(c, s);
            String pupilId = parentPupil(store, s, m, c.param("pupilId"));
            changeAttendance(c, m, pupilId);
        }
        return null;
    }

    private static Object attendanceTeacher(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            Access.Scope s = c.scope();
            JsonObject m = message(c, s);
            String pupilId = Json.str(m, "pupilId");
            if (s.isParent() || !c.param("classId").equals(Json.str(m, "schoolClassId")) || pupilId == null || pupilId.isEmpty()) {
                throw new Api.ApiError(403, "forbidden");
            }
            changeAttendance(c, m, pupilId);
        }
        return null;
    }

    /** Attendance is answered along with the signature; a change needs the signature first. */
    private static void changeAttendance(Api.Call c, JsonObject m, String pupilId) {
        if (!signed(state(c.store, Json.str(m, "id"), pupilId))) {
            throw new Api.ApiError(400, "not_signed");
        }
        JsonObject changes = new JsonObject();
        attendance(changes, Boolean.parseBoolean(c.param("attending")), c.userId(), c.store, Json.format(Instant.now()));
        saveState(c.store, Json.str(m, "id"), pupilId, changes, c.userId());
    }

    /**
     * D15: whether the pupil and how many parents take part in an event; each answer may be left
     * out (null). Limited by the event's invitations, places and registration deadlines.
     */
    private static Object parentAttendance(Api.Call c) {
        JsonObject body = c.object();
        Store store = c.store;
        synchronized (store) {
            Access.Scope s = c.scope();
            JsonObject m = message(c, s);
            String messageId = Json.str(m, "id");
            String pupilId = parentPupil(store, s, m, c.param("pupilId"));
            JsonElement pupil = Json.get(body, "IsPupilAttending");
            JsonElement parents = Json.get(body, "AreParentsAttending");
            JsonElement number = Json.get(body, "NumberAttendingParents");
            Instant now = Instant.now();
            JsonObject changes = new JsonObject();
            if (!pupil.isJsonNull()) {
                boolean attending = pupil.getAsBoolean();
                registrationOpen(m, "arePupilsInvited", "pupilRegistratioOpenUntil", now);
                if (attending && !flag(state(store, messageId, pupilId), "isPupilAttending")
                        && full(m, "maxPupilParticipants", attendingPupils(store, messageId) + 1)) {
                    throw new Api.ApiError(400, "no_more_places");
                }
                changes.addProperty("isPupilAttending", attending);
            }
            if (!parents.isJsonNull()) {
                boolean attending = parents.getAsBoolean();
                int count = attending && !number.isJsonNull() ? number.getAsInt() : 0;
                registrationOpen(m, "areParentsInvited", "parentRegistratioOpenUntil", now);
                if (attending && count < 1) {
                    throw new Api.ApiError(400, "bad_request");
                }
                JsonObject old = state(store, messageId, pupilId);
                int others = attendingParents(store, messageId) - (old == null ? 0 : intOf(old, "numberAttendingParents"));
                if (full(m, "maxParentParticipants", others + count)) {
                    throw new Api.ApiError(400, "no_more_places");
                }
                changes.addProperty("areParentsAttending", attending);
                changes.addProperty("numberAttendingParents", count);
            }
            if (changes.size() == 0) {
                throw new Api.ApiError(400, "bad_request");
            }
            changes.addProperty("attendanceChangeDate", Json.format(now));
            changes.addProperty("attendaceChangedByUserId", c.userId());
            changes.addProperty("attendaceChangedByUserName", Writes.fullName(store, c.userId()));
            saveState(store, messageId, pupilId, changes, c.userId());
        }
        return null;
    }

    private static void registrationOpen(JsonObject m, String invited, String until, Instant now) {
        Instant deadline = Json.parseDate(Json.str(m, until));
        if (!Json.bool(m, invited)) {
            throw new Api.ApiError(400, "not_invited");
        }
        if (deadline != null && now.isAfter(deadline)) {
            throw new Api.ApiError(400, "registration_closed");
        }
    }

    private static boolean full(JsonObject m, String maxField, int wanted) {
        String max = Json.str(m, maxField);
        return max != null && !max.isEmpty() && wanted > Integer.parseInt(max);
    }

    private static int intOf(JsonObject row, String field) {
        String v = Json.str(row, field);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    private static int attendingPupils(Store store, String messageId) {
        int n = 0;
        for (JsonObject st : store.find("_RelatedPupils", "messageId", messageId)) {
            n += Json.bool(st, "isPupilAttending") ? 1 : 0;
        }
        return n;
    }

    private static int attendingParents(Store store, String messageId) {
        int n = 0;
        for (JsonObject st : store.find("_RelatedPupils", "messageId", messageId)) {
            n += Json.bool(st, "areParentsAttending") ? intOf(st, "numberAttendingParents") : 0;
        }
        return n;
    }

    // ----- D16, D17: surveys -----

    /** D16: the pupil's answer (option ids) replaces its earlier one; an empty list takes it back. */
    private static Object surveyVotes(Api.Call c) {
        JsonElement body = c.json();
        if (!body.isJsonArray()) {
            throw new Api.ApiError(400, "bad_request");
        }
        Store store = c.store;
        synchronized (store) {
            Access.Scope s = c.scope();
            JsonObject m = message(c, s);
            String messageId = Json.str(m, "id");
            String pupilId = parentPupil(store, s, m, c.param("pupilId"));
            Instant due = Json.parseDate(Json.str(m, "dueDate"));
            if (due != null && Instant.now().isAfter(due)) {
                throw new Api.ApiError(400, "survey_closed");
            }
            Set<String> chosen = new LinkedHashSet<>();
            for (JsonElement e : body.getAsJsonArray()) {
                String optionId = e.isJsonObject() ? Json.str(e.getAsJsonObject(), "Id") : null;
                JsonObject option = c.store.live("MessageSurveyOptions", optionId);
                if (option == null || !messageId.equals(Json.str(option, "messageId"))) {
                    throw new Api.ApiError(400, "bad_request");
                }
                chosen.add(optionId);
            }
            if (chosen.size() > 1 && !Json.bool(m, "allowMultipleSurveyOptions")) {
                throw new Api.ApiError(400, "multiple_options_not_allowed");
            }
            for (JsonObject a : store.find("MessageSurveyOptionAnswers", "messageId", messageId)) {
                if (pupilId.equals(Json.str(a, "pupilId")) && !chosen.remove(Json.str(a, "surveyOptionId"))) {
                    store.delete("MessageSurveyOptionAnswers", Json.str(a, "id"), c.userId());
                }
            }
            JsonObject pupil = store.live("Pupils", pupilId);
            for (String optionId : chosen) {
                JsonObject a = new JsonObject();
                a.addProperty("messageId", messageId);
                a.addProperty("surveyOptionId", optionId);
                a.addProperty("pupilId", pupilId);
                a.addProperty("pupilName", pupilName(pupil));
                a.addProperty("creatorFullName", Writes.fullName(store, c.userId()));
                a.addProperty("isActive", true);
                store.insert("MessageSurveyOptionAnswers", a, c.userId());
            }
        }
        return null;
    }

    /**
     * D17: the writer of a survey sets its options [{optionText, optionOrder}]. Options kept by
     * their text keep their answers; the others go with theirs.
     */
    private static Object surveyOptions(Api.Call c) {
        JsonElement body = c.json();
        if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) {
            throw new Api.ApiError(400, "bad_request");
        }
        Store store = c.store;
        synchronized (store) {
            Access.Scope s = c.scope();
            JsonObject m = message(c, s);
            String messageId = Json.str(m, "id");
            if (!c.userId().equals(Json.str(m, "createdBy"))) {
                throw new Api.ApiError(403, "forbidden");
            }
            List<JsonObject> wanted = new ArrayList<>();
            Set<String> texts = new LinkedHashSet<>();
            for (JsonElement e : body.getAsJsonArray()) {
                String text = e.isJsonObject() ? Json.str(e.getAsJsonObject(), "optionText") : null;
                if (text == null || text.trim().isEmpty() || !texts.add(text.trim())) {
                    throw new Api.ApiError(400, "bad_request");
                }
                wanted.add(e.getAsJsonObject());
            }
            List<JsonObject> existing = store.find("MessageSurveyOptions", "messageId", messageId);
            for (JsonObject o : existing) {
                if (!texts.contains(Json.str(o, "optionText"))) {
                    store.delete("MessageSurveyOptions", Json.str(o, "id"), c.userId());
                    for (JsonObject a : store.find("MessageSurveyOptionAnswers", "surveyOptionId", Json.str(o, "id"))) {
                        store.delete("MessageSurveyOptionAnswers", Json.str(a, "id"), c.userId());
                    }
                }
            }
            for (int i = 0; i < wanted.size(); i++) {
                String text = Json.str(wanted.get(i), "optionText").trim();
                String order = Json.str(wanted.get(i), "optionOrder");
                JsonObject option = new JsonObject();
                option.addProperty("optionText", text);
                option.addProperty("optionOrder", order == null ? i : Integer.parseInt(order));
                JsonObject same = null;
                for (JsonObject o : existing) {
                    if (text.equals(Json.str(o, "optionText")) && store.live("MessageSurveyOptions", Json.str(o, "id")) != null) {
                        same = o;
                    }
                }
                if (same != null) {
                    store.update("MessageSurveyOptions", Json.str(same, "id"), option, c.userId());
                } else {
                    option.addProperty("messageId", messageId);
                    option.addProperty("selectedCount", 0);
                    option.addProperty("isSelected", false);
                    option.addProperty("isActive", true);
                    store.insert("MessageSurveyOptions", option, c.userId());
                }
            }
        }
        return null;
    }

    // ----- D21: signature reminder -----

    /** The writer reminds the parents of the pupils who have not signed yet. */
    private static Object notifyRecipients(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            Access.Scope s = c.scope();
            JsonObject m = message(c, s);
            String messageId = Json.str(m, "id");
            if (!c.userId().equals(Json.str(m, "createdBy"))) {
                throw new Api.ApiError(403, "forbidden");
            }
            for (String pupilId : recipientPupils(store, m)) {
                if (signed(state(store, messageId, pupilId))) {
                    continue;
                }
                for (String parent : parentsOf(store, pupilId)) {
                    JsonObject n = new JsonObject();
                    n.addProperty("kind", "SignatureReminder");
                    n.addProperty("messageId", messageId);
                    n.addProperty("pupilId", pupilId);
                    n.addProperty("userId", parent);
                    store.insert("_Notifications", n, c.userId());
                }
            }
        }
        return null;
    }

    // ----- D25, E5: video conferences -----

    /**
     * D25: the room of a video lesson. Its teachers open it at any time before it ends; a parent
     * gets in once a teacher opened it (403 before, 404 once it has ended).
     */
    private static Object messageVideoLink(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            Access.Scope s = c.scope();
            JsonObject m = message(c, s);
            if (!Json.bool(m, "isVideoConference")) {
                throw new Api.ApiError(400, "not_video_conference");
            }
            if (s.isParent()) {
                parentPupil(store, s, m, c.param("pupilId") == null ? "" : c.param("pupilId"));
            }
            Instant end = Json.parseDate(Json.str(m, "endDate"));
            if (end != null && Instant.now().isAfter(end)) {
                throw new Api.ApiError(404, "not_found");
            }
            return room(c, "Messages:" + Json.str(m, "id"), !s.isParent());
        }
    }

    /** E5: the room of a booked meeting slot (by slot id, or the meeting id with the caller's slot), for its teacher and the pupil's parents. */
    private static Object meetingVideoLink(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            Access.Scope s = c.scope();
            JsonObject slot = store.live("ParentTeacherMeetingSlots", c.param("id"));
            if (slot == null) {
                for (JsonObject candidate : store.find("ParentTeacherMeetingSlots", "meetingId", c.param("id"))) {
                    if (Json.bool(candidate, "booked") && ownSlot(store, s, candidate)) {
                        slot = candidate;
                    }
                }
            }
            if (slot == null || !Json.bool(slot, "booked") || !ownSlot(store, s, slot)) {
                throw new Api.ApiError(404, "not_found");
            }
            Instant end = Json.parseDate(Json.str(slot, "end"));
            if (end != null && Instant.now().isAfter(end)) {
                throw new Api.ApiError(404, "not_found");
            }
            return room(c, "ParentTeacherMeetingSlots:" + Json.str(slot, "id"), true);
        }
    }

    private static boolean ownSlot(Store store, Access.Scope s, JsonObject slot) {
        if (s.isParent()) {
            return s.pupilIds.contains(Json.str(slot, "pupilId"));
        }
        JsonObject teacher = store.live("Teachers", Json.str(slot, "teacherId"));
        return teacher != null && s.userId.equals(Json.str(teacher, "userId"));
    }

    /** The link of an item's room, opened by this caller when it may open it; 403 while it is not open. */
    private static JsonElement room(Api.Call c, String itemId, boolean opens) {
        Store store = c.store;
        JsonObject room = store.first("_VideoRooms", "itemId", itemId);
        if (room == null && !opens) {
            throw new Api.ApiError(403, "forbidden");
        }
        if (room == null) {
            JsonObject r = new JsonObject();
            r.addProperty("id", UUID.randomUUID().toString());
            r.addProperty("itemId", itemId);
            r.addProperty("openedBy", c.userId());
            room = store.insert("_VideoRooms", r, c.userId());
        }
        return new com.google.gson.JsonPrimitive(c.server.url() + "/api/VideoRooms/" + Json.str(room, "id"));
    }

    /** The page a room's link opens (the video call itself is beyond the stand-in). */
    private static Object videoRoom(Api.Call c) {
        JsonObject room = c.store.live("_VideoRooms", c.param("room"));
        if (room == null) {
            throw new Api.ApiError(404, "not_found");
        }
        return Api.Reply.html("<html><body><h1>Video room</h1><p>" + Json.str(room, "itemId") + "</p></body></html>");
    }

    // ----- D20 and what readers see -----

    /** D20: the rows of MessageRelatedPupils this scope reads: one per pupil of each message it reaches (a parent: its children's). */
    static List<JsonObject> relatedPupils(Store store, Access.Scope s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : store.rows("Messages")) {
            if (Json.bool(m, "deleted") || !Access.visible(store, s, "Messages", m)) {
                continue;
            }
            for (String pupilId : recipientPupils(store, m)) {
                if (!s.isParent() || s.pupilIds.contains(pupilId)) {
                    out.add(relatedPupil(store, m, pupilId));
                }
            }
        }
        return out;
    }

    private static final String[] STATE_FIELDS = {"signingDate", "signedByUserId", "signedByUserName", "attendanceChangeDate",
            "attendaceChangedByUserId", "attendaceChangedByUserName", "isPupilAttending", "areParentsAttending", "numberAttendingParents"};

    private static JsonObject relatedPupil(Store store, JsonObject m, String pupilId) {
        String messageId = Json.str(m, "id");
        JsonObject state = state(store, messageId, pupilId);
        JsonObject pupil = store.get("Pupils", pupilId);
        JsonObject row = new JsonObject();
        row.addProperty("id", stateId(messageId, pupilId));
        row.addProperty("messageId", messageId);
        row.addProperty("pupilId", pupilId);
        row.addProperty("pupilName", pupil == null ? "" : pupilName(pupil));
        row.addProperty("schoolClassId", Json.str(m, "schoolClassId"));
        List<String> parents = parentsOf(store, pupilId);
        List<String> names = new ArrayList<>();
        boolean read = false;
        for (String parent : parents) {
            names.add(Writes.fullName(store, parent));
            read |= MessageState.mark(store, "Messages", messageId, parent) != null;
        }
        row.add("userRecipientsIds", Json.array(parents));
        row.add("userRecipientsNames", Json.array(names));
        row.addProperty("isRead", read || signed(state));
        row.addProperty("isCompleted", signed(state));
        row.addProperty("isAttending", flag(state, "isAttending"));
        row.addProperty("hasSignature", flag(state, "hasSignature"));
        for (String f : STATE_FIELDS) {
            Json.put(row, f, state == null ? null : Json.get(state, f));
        }
        row.addProperty("createdAsActorType", Json.str(m, "createdAsActorType"));
        row.addProperty("isActive", true);
        Json.put(row, "createdAt", Json.str(m, "createdAt"));
        Json.put(row, "updatedAt", Json.str(m, "updatedAt"));
        Json.put(row, "version", Json.str(m, "version"));
        row.addProperty("deleted", false);
        Access.stamp(row, Collections.singletonList(state));
        return row;
    }

    /** Fills in what a reader sees of a message (counts, its own marks) and of a survey option (count, its own choice). */
    static void present(Store store, Access.Scope s, String table, JsonObject row) {
        if ("Messages".equals(table)) {
            String messageId = Json.str(row, "id");
            List<JsonObject> states = store.find("_RelatedPupils", "messageId", messageId);
            int signedCount = 0;
            int attending = 0;
            for (JsonObject st : states) {
                signedCount += signed(st) ? 1 : 0;
                attending += Json.bool(st, "isAttending") || Json.bool(st, "isPupilAttending") ? 1 : 0;
            }
            Json.put(row, "numberSigned", signedCount);
            Json.put(row, "numberAttending", attending);
            Json.put(row, "numberAttendingPupils", attendingPupils(store, messageId));
            Json.put(row, "numberAttendingParents", attendingParents(store, messageId));
            String pupilId = s.isParent() || !s.userId.equals(Json.str(row, "createdBy")) ? Json.str(row, "pupilId") : null;
            if (s.isParent() && (pupilId == null || !s.pupilIds.contains(pupilId))) {
                pupilId = null;
                for (String p : recipientPupils(store, row)) {
                    pupilId = pupilId == null && s.pupilIds.contains(p) ? p : pupilId;
                }
            }
            JsonObject own = pupilId == null ? null : state(store, messageId, pupilId);
            Json.put(row, "isSigned", signed(own));
            Json.put(row, "isAttending", own == null || !Json.get(own, "isAttending").isJsonPrimitive() ? null : Json.bool(own, "isAttending"));
            Json.put(row, "hasSignature", flag(own, "hasSignature"));
            Json.put(row, "signedByUserName", own == null ? null : Json.str(own, "signedByUserName"));
            Json.put(row, "signingDate", own == null ? null : Json.str(own, "signingDate"));
            Access.stamp(row, states);
        } else if ("MessageSurveyOptions".equals(table)) {
            List<JsonObject> answers = store.findAll("MessageSurveyOptionAnswers", "surveyOptionId", Json.str(row, "id"));
            int count = 0;
            boolean selected = false;
            for (JsonObject a : answers) {
                if (!Json.bool(a, "deleted")) {
                    count++;
                    selected |= s.isParent() && s.pupilIds.contains(Json.str(a, "pupilId"));
                }
            }
            Json.put(row, "selectedCount", count);
            Json.put(row, "isSelected", selected);
            Access.stamp(row, answers);
        }
    }
}
