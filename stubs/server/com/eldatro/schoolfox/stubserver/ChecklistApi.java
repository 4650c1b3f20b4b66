/*
 * Stand-in for the app's backend (the server behind MobileServiceClient and CustomApiFacade), which
 * cannot be had: the pupils checklists' custom APIs (endpoints.md H3-H5; paths as in
 * src/main/res/values/strings_api.xml). The lists and their items themselves go through the table
 * protocol (Tables, H1, H2, H6).
 */
package com.eldatro.schoolfox.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A list holds one PupilsListItems row {pupilId, pupilsListId, isSelected, pupilFullName, comment}
 * per pupil it is for. Its creator, and co-teachers of its class when it is shared with full
 * access, choose its pupils, reset it and send reminders; a reminder goes as mail (hidden table
 * _Mail, see AuthApi) to the parents of every pupil not ticked off.
 */
final class ChecklistApi {

    private ChecklistApi() {
    }

    static void register(Api api) {
        api.route("POST", "PupilsLists/{listId}/SetPupils", ChecklistApi::setPupils);
        api.route("POST", "PupilsLists/{listId}/Reset", ChecklistApi::reset);
        api.route("POST", "PupilsLists/{listId}/SendReminder", ChecklistApi::sendReminder);
    }

    /** H3: the list is for exactly these pupils of its class (a JSON array of pupil ids). */
    private static Object setPupils(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            Access.Scope s = c.scope();
            JsonObject list = list(c, s);
            if (!c.json().isJsonArray()) {
                throw new Api.ApiError(400, "bad_request");
            }
            Set<String> ids = new LinkedHashSet<>();
            for (JsonElement e : c.json().getAsJsonArray()) {
                JsonObject pupil = e.isJsonPrimitive() ? store.live("Pupils", e.getAsString()) : null;
                if (pupil == null || !Json.str(list, "schoolClassId").equals(Json.str(pupil, "classId"))) {
                    throw new Api.ApiError(400, "bad_request");
                }
                ids.add(e.getAsString());
            }
            String listId = Json.str(list, "id");
            for (JsonObject item : store.find("PupilsListItems", "pupilsListId", listId)) {
                if (!ids.remove(Json.str(item, "pupilId"))) {
                    store.delete("PupilsListItems", Json.str(item, "id"), s.userId);
                }
            }
            for (String pupilId : ids) {
                JsonObject pupil = store.live("Pupils", pupilId);
                JsonObject item = new JsonObject();
                item.addProperty("pupilId", pupilId);
                item.addProperty("pupilsListId", listId);
                item.addProperty("isSelected", false);
                item.addProperty("pupilFullName",
                        (Access.nz(Json.str(pupil, "firstName")) + " " + Access.nz(Json.str(pupil, "lastName"))).trim());
                item.add("comment", JsonNull.INSTANCE);
                item.addProperty("isActive", true);
                store.insert("PupilsListItems", item, s.userId);
            }
            return Access.present(store, s, "PupilsLists", list);
        }
    }

    /** H4: every mark and comment of the list is cleared. */
    private static Object reset(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            Access.Scope s = c.scope();
            JsonObject list = list(c, s);
            JsonObject cleared = new JsonObject();
            cleared.addProperty("isSelected", false);
            cleared.add("comment", JsonNull.INSTANCE);
            for (JsonObject item : store.find("PupilsListItems", "pupilsListId", Json.str(list, "id"))) {
                if (Json.bool(item, "isSelected") || Json.str(item, "comment") != null) {
                    store.update("PupilsListItems", Json.str(item, "id"), cleared, s.userId);
                }
            }
            return Access.present(store, s, "PupilsLists", list);
        }
    }

    /** H5: the parents of the pupils not ticked off are reminded. */
    private static Object sendReminder(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            Access.Scope s = c.scope();
            JsonObject list = list(c, s);
            String creator = Writes.fullName(store, Json.str(list, "createdBy"));
            for (JsonObject item : store.find("PupilsListItems", "pupilsListId", Json.str(list, "id"))) {
                if (Json.bool(item, "isSelected")) {
                    continue;
                }
                for (JsonObject link : store.find("ParentsToChildren", "childId", Json.str(item, "pupilId"))) {
                    JsonObject account = Access.account(store, Json.str(link, "parentUserId"));
                    if (account != null) {
                        AuthApi.mail(c, Json.str(account, "email"), "Reminder: " + Json.str(list, "name"),
                                Json.str(item, "pupilFullName") + " is still missing on the list \"" + Json.str(list, "name")
                                        + "\" of " + creator + ". Please take care of it.", null);
                    }
                }
            }
            return null;
        }
    }

    /** A list not shared reaches its creator alone (parents never see lists). */
    static boolean visible(Access.Scope s, JsonObject list) {
        String mode = Json.str(list, "shareMode");
        return !s.isParent() && s.classIds.contains(Json.str(list, "schoolClassId"))
                && (s.userId.equals(Json.str(list, "createdBy")) || mode != null && !"NotShared".equals(mode));
    }

    /** Co-teachers change a shared list (and its items) only with full access. */
    static boolean mayChange(Store store, Access.Scope s, String table, JsonObject row) {
        JsonObject list = "PupilsLists".equals(table) ? row : store.get("PupilsLists", Json.str(row, "pupilsListId"));
        return list != null && (s.userId.equals(Json.str(list, "createdBy")) || "FullAccess".equals(Json.str(list, "shareMode")));
    }

    /** The counts come from the list's items (their changes reach incremental pulls, see Access.stamp). */
    static void present(Store store, JsonObject list) {
        List<JsonObject> items = store.findAll("PupilsListItems", "pupilsListId", Json.str(list, "id"));
        Access.stamp(list, items);
        int count = 0;
        int checked = 0;
        for (JsonObject item : items) {
            if (!Json.bool(item, "deleted")) {
                count++;
                checked += Json.bool(item, "isSelected") ? 1 : 0;
            }
        }
        Json.put(list, "pupilsCount", count);
        Json.put(list, "checkedPupilsCount", checked);
    }

    /** The list of the call's path: not_found (404) outside the caller's reach, forbidden (403) when it may only read it. */
    private static JsonObject list(Api.Call c, Access.Scope s) {
        JsonObject list = c.store.live("PupilsLists", c.param("listId"));
        if (list == null || !Access.visible(c.store, s, "PupilsLists", list)) {
            throw new Api.ApiError(404, "not_found");
        }
        if (!Access.mayWrite(c.store, s, "PupilsLists", list)) {
            throw new Api.ApiError(403, "forbidden");
        }
        return list;
    }
}
