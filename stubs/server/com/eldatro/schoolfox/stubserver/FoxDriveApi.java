/*
 * Stand-in for the app's backend (the server behind MobileServiceClient and CustomApiFacade), which
 * cannot be had: FoxDrive, a class's file drive (endpoints.md G1-G11; paths as in
 * src/main/res/values/strings_api.xml and data/remote/service/FileService).
 */
package com.eldatro.schoolfox.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

/**
 * Items live in the table FoxDriveItems (folders, files, links, notes; itemType "Folder"/"File",
 * itemSubType "SubmissionFolder"/"Link"/"Note"). A folder that names its participants (fields
 * pupilIds and teacherIds, never served) limits who reaches it and all below it: its creator, the
 * teachers named (TeacherToClasses.teacherId) with teachersAccessType, the parents of the pupils
 * named with parentsAccessType. A folder without lists takes those of the folder above. Items
 * naming a pupil (hand-ins of a parent) reach only that pupil's parents among the parents. The
 * served accessType ("Full" or "ReadOnly") and numberOfParticipants are the caller's.
 *
 * <p>File contents (and links' and notes' JSON) are kept in the hidden table _Files, owner
 * "FoxDriveItems:{id}". The class's foxDriveUsedSize counts the bytes stored; a write that would
 * pass foxDriveMaxSize is refused with "foxdrive_full" (a max of 0 or less means no limit).
 */
final class FoxDriveApi {

    static final String TABLE = "FoxDriveItems";
    static final String FULL = "Full";
    static final String READ_ONLY = "ReadOnly";
    /** The largest single file the stand-in takes. */
    static final long FILE_LIMIT = 100L * 1024 * 1024;

    private FoxDriveApi() {
    }

    static void register(Api api) {
        api.route("POST", "FoxDriveItems/CreateFolder", c -> saveFolder(c, true));
        api.route("PATCH", "FoxDriveItems/UpdateFolder", c -> saveFolder(c, false));
        api.route("POST", "FoxDriveItems/{parentId}/CreateLink", c -> saveContent(c, "Link", null));
        api.route("PUT", "FoxDriveItems/{parentId}/UpdateLink/{id}", c -> saveContent(c, "Link", c.param("id")));
        api.route("POST", "FoxDriveItems/{parentId}/CreateNote", c -> saveContent(c, "Note", null));
        api.route("PUT", "FoxDriveItems/{parentId}/UpdateNote/{id}", c -> saveContent(c, "Note", c.param("id")));
        api.route("PUT", "FoxDriveItems/{parentId}/Rename/{id}", FoxDriveApi::rename);
        api.route("GET", "FoxDriveItems/{folderId}/Participants", FoxDriveApi::participants);
        api.route("POST", "FoxDriveItems/{parentId}/UploadFile", FoxDriveApi::upload);
        api.route("GET", "FoxDriveItems/{parentId}/DownloadFile/{id}", c -> download(c, false));
        api.route("GET", "FoxDriveItems/{parentId}/DownloadPreview/{id}", c -> download(c, true));
    }

    // ----- who reaches what (Access and Writes call these for the table protocol) -----

    static boolean visible(Store store, Access.Scope s, JsonObject row) {
        return access(store, s, row) != null;
    }

    /** A write through the table protocol (delete) needs full access. */
    static boolean mayChange(Store store, Access.Scope s, JsonObject row) {
        return FULL.equals(access(store, s, row));
    }

    /** The row as the caller sees it: its access, the participants count; the lists stay hidden. */
    static void present(Store store, Access.Scope s, JsonObject row) {
        Json.put(row, "accessType", access(store, s, row));
        JsonObject lists = listsOf(store, row);
        Json.put(row, "numberOfParticipants", isFolder(row) && lists != null ? participants(store, lists).size() : 0);
        row.remove("pupilIds");
        row.remove("teacherIds");
    }

    /** "Full", "ReadOnly", or null when the caller does not reach the item. */
    static String access(Store store, Access.Scope s, JsonObject item) {
        String pupilId = Json.str(item, "pupilId");
        if (!s.classIds.contains(Json.str(item, "schoolClassId"))
                || (s.isParent() && pupilId != null && !pupilId.isEmpty() && !s.pupilIds.contains(pupilId))) {
            return null;
        }
        String result = null;
        JsonObject f = item;
        for (int depth = 0; f != null && depth < 64; depth++) {
            if (hasLists(f)) {
                String a = folderAccess(store, s, f);
                if (a == null) {
                    return null;
                }
                result = result == null ? a : result;
            }
            String parentId = Json.str(f, "parentItemId");
            f = parentId == null ? null : store.get(TABLE, parentId);
        }
        return result;
    }

    private static String folderAccess(Store store, Access.Scope s, JsonObject folder) {
        if (s.userId.equals(Json.str(folder, "createdBy"))) {
            return FULL;
        }
        if (s.isParent()) {
            for (String p : Json.strings(folder, "pupilIds")) {
                if (s.pupilIds.contains(p)) {
                    return orRead(Json.str(folder, "parentsAccessType"));
                }
            }
            return null;
        }
        List<String> teacherIds = Json.strings(folder, "teacherIds");
        for (JsonObject t : store.find("TeacherToClasses", "classId", Json.str(folder, "schoolClassId"))) {
            if (s.userId.equals(Json.str(t, "teacherUserId")) && teacherIds.contains(Json.str(t, "teacherId"))) {
                return orRead(Json.str(folder, "teachersAccessType"));
            }
        }
        return null;
    }

    private static String orRead(String accessType) {
        return FULL.equals(accessType) ? FULL : READ_ONLY;
    }

    private static boolean hasLists(JsonObject row) {
        return isFolder(row) && (Json.get(row, "pupilIds").isJsonArray() || Json.get(row, "teacherIds").isJsonArray());
    }

    /** The folder whose participant lists hold for this item (itself or the nearest above). */
    private static JsonObject listsOf(Store store, JsonObject item) {
        JsonObject f = item;
        for (int depth = 0; f != null && depth < 64; depth++) {
            if (hasLists(f)) {
                return f;
            }
            String parentId = Json.str(f, "parentItemId");
            f = parentId == null ? null : store.get(TABLE, parentId);
        }
        return null;
    }

    static boolean isFolder(JsonObject row) {
        return "Folder".equals(Json.str(row, "itemType"));
    }

    /** After a delete through the table protocol: what lay in the item goes too, and its bytes are freed. */
    static void deleted(Store store, Access.Scope s, JsonObject row) {
        long freed = 0;
        List<JsonObject> gone = new ArrayList<>();
        gone.add(row);
        for (int i = 0; i < gone.size(); i++) {
            JsonObject item = gone.get(i);
            freed += removeContent(store, Json.str(item, "id"), s.userId);
            for (JsonObject child : store.find(TABLE, "parentItemId", Json.str(item, "id"))) {
                store.delete(TABLE, Json.str(child, "id"), s.userId);
                gone.add(child);
            }
        }
        addUsed(store, Json.str(row, "schoolClassId"), -freed);
    }

    // ----- endpoints -----

    /** G6 / G7: a folder with its participants, access types and submission flag (teachers only). */
    private static Object saveFolder(Api.Call c, boolean create) {
        JsonObject body = c.object();
        Store store = c.store;
        synchronized (store) {
            Access.Scope s = c.scope();
            String name = trimmed(Json.str(body, "name"));
            if (name.isEmpty()) {
                throw new Api.ApiError(400, "name.required");
            }
            if (s.isParent()) {
                throw new Api.ApiError(403, "forbidden");
            }
            JsonObject row;
            String parentId;
            if (create) {
                parentId = Json.str(body, "parentItemId");
                String classId = Json.str(body, "schoolClassId");
                if (!s.classIds.contains(classId)) {
                    throw new Api.ApiError(404, "not_found");
                }
                JsonObject parent = parentId == null ? null : writableFolder(store, s, parentId);
                if (parent != null && !classId.equals(Json.str(parent, "schoolClassId"))) {
                    throw new Api.ApiError(400, "bad_request");
                }
                row = new JsonObject();
                row.addProperty("id", UUID.randomUUID().toString());
                row.addProperty("itemType", "Folder");
                row.addProperty("schoolClassId", classId);
                Json.put(row, "parentItemId", parentId);
                Json.put(row, "fullPath", (parent == null ? "" : Access.nz(Json.str(parent, "fullPath"))) + "/" + name);
                row.addProperty("creatorName", Writes.fullName(store, s.userId));
                row.addProperty("createdBy", s.userId);
                row.addProperty("size", 0);
                row.addProperty("hasPreview", false);
                Json.put(row, "pupilId", (String) null);
            } else {
                JsonObject stored = store.live(TABLE, Json.str(body, "id"));
                if (stored == null || !isFolder(stored) || access(store, s, stored) == null) {
                    throw new Api.ApiError(404, "not_found");
                }
                if (!FULL.equals(access(store, s, stored))) {
                    throw new Api.ApiError(403, "forbidden");
                }
                row = Json.copy(stored);
                parentId = Json.str(stored, "parentItemId");
            }
            unique(store, Json.str(row, "schoolClassId"), parentId, name, Json.str(row, "id"));
            row.addProperty("name", name);
            Json.put(row, "itemSubType", Json.bool(body, "isSubmissionFolder") ? "SubmissionFolder" : null);
            if (create || Json.get(body, "pupilIds").isJsonArray() || Json.get(body, "teacherIds").isJsonArray()) {
                row.add("pupilIds", Json.array(Json.strings(body, "pupilIds")));
                row.add("teacherIds", Json.array(Json.strings(body, "teacherIds")));
                Json.put(row, "parentsAccessType", Json.str(body, "parentsAccessType"));
                Json.put(row, "teachersAccessType", Json.str(body, "teachersAccessType"));
            }
            row.addProperty("lastEditedDate", Json.format(Instant.now()));
            JsonObject saved = create ? store.insert(TABLE, row, s.userId) : store.update(TABLE, Json.str(row, "id"), row, s.userId);
            return shown(store, s, saved);
        }
    }

    /** G8 / G9: a link {name,url,description} or a note {name,content}, kept as JSON. */
    private static Object saveContent(Api.Call c, String subType, String id) {
        JsonObject body = c.object();
        Store store = c.store;
        synchronized (store) {
            Access.Scope s = c.scope();
            JsonObject folder = writableFolder(store, s, c.param("parentId"));
            String name = trimmed(Json.str(body, "name"));
            boolean link = "Link".equals(subType);
            if (name.isEmpty() || (link && trimmed(Json.str(body, "url")).isEmpty())) {
                throw new Api.ApiError(400, link ? "url.required" : "name.required");
            }
            JsonObject content = new JsonObject();
            content.addProperty("name", name);
            if (link) {
                content.addProperty("url", trimmed(Json.str(body, "url")));
                Json.put(content, "description", Json.str(body, "description"));
            } else {
                Json.put(content, "content", Json.str(body, "content"));
            }
            byte[] data = Json.GSON.toJson(content).getBytes(StandardCharsets.UTF_8);
            String fileName = name + (link ? ".link" : ".note");
            JsonObject row;
            long oldSize = 0;
            if (id == null) {
                row = newFile(store, s, folder, fileName, data.length, pupilFor(store, s, folder, Json.str(body, "pupilId")));
                row.addProperty("itemSubType", subType);
            } else {
                JsonObject stored = ownItem(store, s, id, c.param("parentId"));
                if (!subType.equals(Json.str(stored, "itemSubType"))) {
                    throw new Api.ApiError(404, "not_found");
                }
                row = Json.copy(stored);
                oldSize = Json.get(stored, "size").getAsLong();
                Json.put(row, "size", data.length);
            }
            unique(store, Json.str(folder, "schoolClassId"), Json.str(folder, "id"), fileName, Json.str(row, "id"));
            checkQuota(store, Json.str(folder, "schoolClassId"), data.length - oldSize);
            row.addProperty("name", fileName);
            row.addProperty("lastEditedDate", Json.format(Instant.now()));
            JsonObject saved = id == null ? store.insert(TABLE, row, s.userId) : store.update(TABLE, id, row, s.userId);
            removeContent(store, Json.str(saved, "id"), s.userId);
            storeContent(store, saved, "application/json", data, s.userId);
            addUsed(store, Json.str(folder, "schoolClassId"), data.length - oldSize);
            return shown(store, s, saved);
        }
    }

    /** G10: newName (with its extension) in the query. */
    private static Object rename(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            Access.Scope s = c.scope();
            JsonObject item = ownItem(store, s, c.param("id"), c.param("parentId"));
            String name = trimmed(c.query("newName"));
            if (name.isEmpty()) {
                throw new Api.ApiError(400, "name.required");
            }
            unique(store, Json.str(item, "schoolClassId"), Json.str(item, "parentItemId"), name, Json.str(item, "id"));
            JsonObject change = new JsonObject();
            change.addProperty("name", name);
            change.addProperty("lastEditedDate", Json.format(Instant.now()));
            return shown(store, s, store.update(TABLE, Json.str(item, "id"), change, s.userId));
        }
    }

    /** G11: who a folder reaches, as Participant rows. */
    private static Object participants(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            JsonObject folder = store.live(TABLE, c.param("folderId"));
            if (folder == null || !isFolder(folder) || access(store, c.scope(), folder) == null) {
                throw new Api.ApiError(404, "not_found");
            }
            JsonObject lists = listsOf(store, folder);
            return Json.rows(lists == null ? new ArrayList<JsonObject>() : participants(store, lists));
        }
    }

    /** Teachers named, and for each pupil named its parents, or the pupil itself when it has none. */
    private static List<JsonObject> participants(Store store, JsonObject folder) {
        List<JsonObject> out = new ArrayList<>();
        String classId = Json.str(folder, "schoolClassId");
        List<String> teacherIds = Json.strings(folder, "teacherIds");
        for (JsonObject t : store.find("TeacherToClasses", "classId", classId)) {
            if (teacherIds.contains(Json.str(t, "teacherId"))) {
                out.add(participant("teacher:" + Json.str(t, "teacherId"), Json.str(t, "teacherUserId"), null,
                        (Access.nz(Json.str(t, "firstName")) + " " + Access.nz(Json.str(t, "lastName"))).trim(), null, "Teacher"));
            }
        }
        for (String pupilId : Json.strings(folder, "pupilIds")) {
            JsonObject pupil = store.live("Pupils", pupilId);
            if (pupil == null || !classId.equals(Json.str(pupil, "classId"))) {
                continue;
            }
            String pupilName = (Access.nz(Json.str(pupil, "firstName")) + " " + Access.nz(Json.str(pupil, "lastName"))).trim();
            List<JsonObject> links = store.find("ParentsToChildren", "childId", pupilId);
            for (JsonObject link : links) {
                String parentUserId = Json.str(link, "parentUserId");
                out.add(participant(Json.str(link, "id"), parentUserId, pupilId, Writes.fullName(store, parentUserId), pupilName, "Parent"));
            }
            if (links.isEmpty()) {
                out.add(participant("pupil:" + pupilId, null, pupilId, null, pupilName, "Pupil"));
            }
        }
        return out;
    }

    private static JsonObject participant(String id, String userId, String pupilId, String userName, String pupilName, String actorType) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        Json.put(p, "userId", userId);
        Json.put(p, "pupilId", pupilId);
        Json.put(p, "userFullName", userName);
        Json.put(p, "pupilName", pupilName);
        p.addProperty("actorType", actorType);
        p.addProperty("deleted", false);
        return p;
    }

    /**
     * G3: each "file" part becomes a File item. A name already in the folder is answered with an
     * entry without id; the whole upload is refused when a file passes {@link #FILE_LIMIT}
     * ("file too big") or the files do not fit into the class's drive ("foxdrive_full").
     */
    private static Object upload(Api.Call c) {
        List<Api.Part> parts = new ArrayList<>();
        for (Api.Part p : Api.multipart(c)) {
            if ("file".equals(p.name) && p.fileName != null) {
                parts.add(p);
            }
        }
        Store store = c.store;
        synchronized (store) {
            Access.Scope s = c.scope();
            JsonObject folder = writableFolder(store, s, c.param("parentId"));
            String classId = Json.str(folder, "schoolClassId");
            if (parts.isEmpty()) {
                throw new Api.ApiError(400, "file_required");
            }
            long total = 0;
            for (Api.Part p : parts) {
                if (p.data.length > FILE_LIMIT) {
                    throw new Api.ApiError(400, "file too big");
                }
                total += p.data.length;
            }
            checkQuota(store, classId, total);
            JsonArray out = new JsonArray();
            List<String> names = new ArrayList<>();
            String pupilId = pupilFor(store, s, folder, null);
            for (Api.Part p : parts) {
                String name = new java.io.File(p.fileName).getName();
                if (name.isEmpty() || names.contains(name.toLowerCase()) || sibling(store, classId, Json.str(folder, "id"), name, null) != null) {
                    JsonObject failed = new JsonObject();
                    failed.add("id", null);
                    failed.addProperty("name", name);
                    out.add(failed);
                    continue;
                }
                names.add(name.toLowerCase());
                JsonObject row = newFile(store, s, folder, name, p.data.length, pupilId);
                row.addProperty("hasPreview", p.contentType != null && p.contentType.startsWith("image/"));
                JsonObject saved = store.insert(TABLE, row, s.userId);
                storeContent(store, saved, p.contentType, p.data, s.userId);
                addUsed(store, classId, p.data.length);
                out.add(shown(store, s, saved));
            }
            return out;
        }
    }

    /** G4 / G5: a file's bytes (a link's or note's JSON); a preview only for items that have one. */
    private static Object download(Api.Call c, boolean preview) {
        Store store = c.store;
        synchronized (store) {
            JsonObject item = store.live(TABLE, c.param("id"));
            if (item == null || isFolder(item) || !c.param("parentId").equals(Json.str(item, "parentItemId"))
                    || access(store, c.scope(), item) == null || (preview && !Json.bool(item, "hasPreview"))) {
                throw new Api.ApiError(404, "not_found");
            }
            JsonObject f = store.first("_Files", "owner", TABLE + ":" + Json.str(item, "id"));
            if (f == null) {
                throw new Api.ApiError(404, "not_found");
            }
            return new Api.Reply(200, Json.str(f, "contentType"), Base64.getDecoder().decode(Json.str(f, "data")));
        }
    }

    // ----- helpers -----

    /** A live folder the caller may add to (full access), else 404 (not reached) or 403 (read only). */
    private static JsonObject writableFolder(Store store, Access.Scope s, String id) {
        JsonObject folder = store.live(TABLE, id);
        String access = folder == null || !isFolder(folder) ? null : access(store, s, folder);
        if (access == null) {
            throw new Api.ApiError(404, "not_found");
        }
        if (!FULL.equals(access)) {
            throw new Api.ApiError(403, "forbidden");
        }
        return folder;
    }

    /** An item of that folder the caller may change: full access, and a parent only its own. */
    private static JsonObject ownItem(Store store, Access.Scope s, String id, String parentId) {
        JsonObject item = store.live(TABLE, id);
        String access = item == null || !Access.nz(parentId).equals(Access.nz(Json.str(item, "parentItemId"))) ? null : access(store, s, item);
        if (access == null) {
            throw new Api.ApiError(404, "not_found");
        }
        if (!FULL.equals(access) || (s.isParent() && !s.userId.equals(Json.str(item, "createdBy")))) {
            throw new Api.ApiError(403, "forbidden");
        }
        return item;
    }

    private static JsonObject newFile(Store store, Access.Scope s, JsonObject folder, String name, long size, String pupilId) {
        JsonObject row = new JsonObject();
        row.addProperty("id", UUID.randomUUID().toString());
        row.addProperty("name", name);
        row.addProperty("itemType", "File");
        row.add("itemSubType", null);
        row.addProperty("schoolClassId", Json.str(folder, "schoolClassId"));
        row.addProperty("parentItemId", Json.str(folder, "id"));
        row.addProperty("fullPath", Access.nz(Json.str(folder, "fullPath")) + "/" + name);
        row.addProperty("creatorName", Writes.fullName(store, s.userId));
        row.addProperty("createdBy", s.userId);
        row.addProperty("size", size);
        row.addProperty("hasPreview", false);
        row.addProperty("lastEditedDate", Json.format(Instant.now()));
        Json.put(row, "pupilId", pupilId);
        return row;
    }

    /** A parent's items name its child (the one given, else its first child the folder reaches); others' name none. */
    private static String pupilFor(Store store, Access.Scope s, JsonObject folder, String given) {
        if (!s.isParent()) {
            return null;
        }
        if (given != null && s.pupilIds.contains(given)) {
            return given;
        }
        JsonObject lists = listsOf(store, folder);
        for (String p : s.pupilIds) {
            JsonObject pupil = store.live("Pupils", p);
            if (pupil != null && Json.str(folder, "schoolClassId").equals(Json.str(pupil, "classId"))
                    && (lists == null || Json.strings(lists, "pupilIds").contains(p))) {
                return p;
            }
        }
        return null;
    }

    private static JsonObject sibling(Store store, String classId, String parentId, String name, String exceptId) {
        for (JsonObject row : store.find(TABLE, "schoolClassId", classId)) {
            if (Access.nz(parentId).equals(Access.nz(Json.str(row, "parentItemId"))) && name.equalsIgnoreCase(Json.str(row, "name"))
                    && !Json.str(row, "id").equals(exceptId)) {
                return row;
            }
        }
        return null;
    }

    private static void unique(Store store, String classId, String parentId, String name, String exceptId) {
        if (sibling(store, classId, parentId, name, exceptId) != null) {
            throw new Api.ApiError(400, "already_exists");
        }
    }

    private static void checkQuota(Store store, String classId, long added) {
        JsonObject c = store.get("SchoolClasses", classId);
        long max = number(c, "foxDriveMaxSize");
        if (added > 0 && max > 0 && number(c, "foxDriveUsedSize") + added > max) {
            throw new Api.ApiError(400, "foxdrive_full");
        }
    }

    private static void addUsed(Store store, String classId, long delta) {
        JsonObject c = store.get("SchoolClasses", classId);
        if (c == null || delta == 0) {
            return;
        }
        JsonObject change = new JsonObject();
        change.addProperty("foxDriveUsedSize", Math.max(0, number(c, "foxDriveUsedSize") + delta));
        store.update("SchoolClasses", classId, change, null);
    }

    private static long number(JsonObject row, String field) {
        JsonElement e = row == null ? null : Json.get(row, field);
        return e == null || !e.isJsonPrimitive() ? 0 : e.getAsJsonPrimitive().getAsBigDecimal().longValue();
    }

    private static void storeContent(Store store, JsonObject item, String contentType, byte[] data, String userId) {
        JsonObject f = new JsonObject();
        f.addProperty("owner", TABLE + ":" + Json.str(item, "id"));
        f.addProperty("name", Json.str(item, "name"));
        f.addProperty("contentType", contentType == null ? "application/octet-stream" : contentType);
        f.addProperty("size", data.length);
        f.addProperty("data", Base64.getEncoder().encodeToString(data));
        store.insert("_Files", f, userId);
    }

    /** Drops an item's stored content; returns the bytes freed. */
    private static long removeContent(Store store, String itemId, String userId) {
        long freed = 0;
        for (JsonObject f : store.find("_Files", "owner", TABLE + ":" + itemId)) {
            freed += number(f, "size");
            store.delete("_Files", Json.str(f, "id"), userId);
        }
        return freed;
    }

    private static JsonObject shown(Store store, Access.Scope s, JsonObject row) {
        return Access.present(store, s, TABLE, row);
    }

    private static String trimmed(String s) {
        return s == null ? "" : s.trim();
    }
}
