/*
 * Stand-in for the app's backend (the server behind MobileServiceClient), which cannot be had: booking
 * and giving back a slot of a parent-teacher meeting (endpoints.md E4; path as in
 * src/main/res/values/strings_api.xml). The meetings, slots and interviews themselves are read through
 * the table protocol (E1-E3).
 */
package com.eldatro.schoolfox.stubserver;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.List;

/**
 * A parent books a slot for one of its children: one slot per child and meeting (booking another slot
 * of the meeting gives the old one back), only before the meeting's deadline, only a free slot. A slot
 * that is booked without a pupil was closed by the teacher. Errors carry the codes the app compares.
 */
final class MeetingApi {

    private static final String SLOTS = "ParentTeacherMeetingSlots";

    private MeetingApi() {
    }

    static void register(Api api) {
        api.route("POST", "ParentTeacherMeetings/Book", MeetingApi::book);
    }

    /** E4: {interviewSlotId, pupilId, book}. */
    private static Object book(Api.Call c) {
        JsonObject body = c.object();
        String slotId = Json.str(body, "interviewSlotId");
        String pupilId = Json.str(body, "pupilId");
        boolean book = Json.bool(body, "book");
        Store store = c.store;
        synchronized (store) {
            Access.Scope s = c.scope();
            JsonObject slot = slotId == null ? null : store.live(SLOTS, slotId);
            if (slot == null || !s.classIds.contains(Json.str(slot, "classId"))) {
                throw new Api.ApiError(404, "interview_slot_not_found");
            }
            JsonObject pupil = pupilId == null ? null : store.live("Pupils", pupilId);
            if (!s.isParent() || pupil == null || !s.pupilIds.contains(pupilId)) {
                throw new Api.ApiError(403, "no_permission_for_allocation");
            }
            JsonObject meeting = store.live("ParentTeacherMeetings", Json.str(slot, "meetingId"));
            JsonObject interview = meeting == null ? null : store.live("ParentTeacherInterviews", Json.str(meeting, "interviewId"));
            String classId = Json.str(pupil, "classId");
            if (interview == null || !classId.equals(Json.str(meeting, "classId"))
                    || !(Json.strings(interview, "classesIds").isEmpty() || Json.strings(interview, "classesIds").contains(classId))) {
                throw new Api.ApiError(409, "no_interview_for_pupil_class");
            }
            String holder = Json.str(slot, "pupilId");
            boolean booked = Json.bool(slot, "booked");
            if (booked && !pupilId.equals(holder)) {
                throw new Api.ApiError(409, holder == null || holder.isEmpty()
                        ? "parents_cant_book" : "already_booked_by_other_parent");
            }
            if (!book) {
                if (booked) {
                    assign(c, slotId, null, null);
                }
                return null;
            }
            String deadline = Json.str(meeting, "deadline");
            if (deadline != null && Instant.now().isAfter(Json.parseDate(deadline))) {
                throw new Api.ApiError(409, "parents_cant_book");
            }
            if (booked) {
                return null;
            }
            List<JsonObject> own = store.find(SLOTS, "pupilId", pupilId);
            for (JsonObject other : own) {
                if (Json.str(slot, "meetingId").equals(Json.str(other, "meetingId"))) {
                    assign(c, Json.str(other, "id"), null, null);
                }
            }
            String name = (Access.nz(Json.str(pupil, "firstName")) + " " + Access.nz(Json.str(pupil, "lastName"))).trim();
            assign(c, slotId, pupilId, name);
        }
        return null;
    }

    /** A slot booked for another family's child reaches a parent as taken, without the child. */
    static void present(Access.Scope s, JsonObject slot) {
        String pupilId = Json.str(slot, "pupilId");
        if (s.isParent() && pupilId != null && !s.pupilIds.contains(pupilId)) {
            Json.put(slot, "pupilId", (String) null);
            Json.put(slot, "pupilName", (String) null);
        }
    }

    private static void assign(Api.Call c, String slotId, String pupilId, String pupilName) {
        JsonObject change = new JsonObject();
        change.addProperty("booked", pupilId != null);
        change.addProperty("pupilId", pupilId);
        change.addProperty("pupilName", pupilName);
        c.store.update(SLOTS, slotId, change, c.userId());
    }
}
