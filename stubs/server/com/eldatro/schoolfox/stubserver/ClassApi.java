/*
 * Stand-in for the app's backend (the server behind MobileServiceClient and CustomApiFacade), which
 * cannot be had: the inventory, classes, teachers and class pictures (endpoints.md C; paths as in
 * src/main/res/values/strings_api.xml), and marking messages and system messages read.
 */
package com.eldatro.schoolfox.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.List;
import java.util.UUID;

/**
 * Class pictures are kept in the hidden table _Files {id, owner, name, contentType, size, data
 * (base64)}; a class's pictureId is the file's id, served at /api/Pictures/{pictureId}.
 */
final class ClassApi {

    /** The settings a teacher may change on its own TeacherToClasses row. */
    private static final String[] TEACHER_SETTINGS = {"pupilSortOrder", "blockCallerId", "subject",
            "quietHoursFromUtc", "quietHoursToUtc", "quietOnWeekends", "ShareMessageWithColleagues"};

    private ClassApi() {
    }

    static void register(Api api) {
        api.route("GET", "Common/Inventory", ClassApi::inventory);
        api.route("GET", "SchoolClasses/{classId}/Teachers", ClassApi::teachersOfClass);
        api.route("PATCH", "TeacherToClasses/{teacherId}/Settings", ClassApi::saveTeacherSettings);
        api.route("POST", "Files/SchoolClasses/{classId}", ClassApi::uploadPicture);
        api.route("DELETE", "Files/SchoolClasses/{classId}", ClassApi::deletePicture);
        api.open("GET", "Pictures/{pictureId}", ClassApi::picture);
        api.route("POST", "Messages/{messageId}/ReadParent/{pupilId}", ClassApi::readMessage);
        api.route("POST", "Messages/{messageId}/ReadTeacher/{classId}", ClassApi::readMessage);
        api.route("POST", "SystemMessages/{id}/Read", ClassApi::readSystemMessage);
    }

    private static Object inventory(Api.Call c) {
        return Json.rows(Access.inventory(c.store, c.userId()));
    }

    /** C9: the teachers of a class the caller reaches. */
    private static Object teachersOfClass(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            Access.Scope s = c.scope();
            if (!s.classIds.contains(c.param("classId"))) {
                throw new Api.ApiError(404, "not_found");
            }
            JsonArray out = new JsonArray();
            for (JsonObject t : store.find("TeacherToClasses", "classId", c.param("classId"))) {
                out.add(Access.present(store, s, "TeacherToClasses", t));
            }
            return out;
        }
    }

    /** C10: a teacher's own settings in one class (the class from the body, else the current class header). */
    private static Object saveTeacherSettings(Api.Call c) {
        JsonObject body = c.object();
        Store store = c.store;
        synchronized (store) {
            String classId = Json.str(body, "classId");
            if (classId == null) {
                classId = c.header("X-FOX-CLASS-ID");
            }
            JsonObject row = null;
            for (JsonObject t : store.find("TeacherToClasses", "teacherId", c.param("teacherId"))) {
                if (c.userId().equals(Json.str(t, "teacherUserId")) && (classId == null || classId.equals(Json.str(t, "classId")))) {
                    row = t;
                }
            }
            if (row == null) {
                throw new Api.ApiError(404, "not_found");
            }
            JsonObject changes = new JsonObject();
            for (String f : TEACHER_SETTINGS) {
                String k = Json.key(body, f);
                if (k != null) {
                    changes.add(f, body.get(k));
                }
            }
            JsonObject updated = store.update("TeacherToClasses", Json.str(row, "id"), changes, c.userId());
            return Access.present(store, c.scope(), "TeacherToClasses", updated);
        }
    }

    private static JsonObject teacherClass(Api.Call c) {
        JsonObject schoolClass = c.store.live("SchoolClasses", c.param("classId"));
        Access.Scope s = c.scope();
        if (schoolClass == null || s.isParent() || !s.classIds.contains(c.param("classId"))) {
            throw new Api.ApiError(404, "not_found");
        }
        return schoolClass;
    }

    /** C11: the class picture (the first "file" part) replaces the old one. */
    private static Object uploadPicture(Api.Call c) {
        List<Api.Part> parts = Api.multipart(c);
        Api.Part file = null;
        for (Api.Part p : parts) {
            if ("file".equals(p.name) && file == null) {
                file = p;
            }
        }
        if (file == null || file.data.length == 0) {
            throw new Api.ApiError(400, "file_required");
        }
        Store store = c.store;
        synchronized (store) {
            JsonObject schoolClass = teacherClass(c);
            String old = Json.str(schoolClass, "pictureId");
            if (old != null && store.live("_Files", old) != null) {
                store.delete("_Files", old, c.userId());
            }
            JsonObject f = new JsonObject();
            f.addProperty("id", UUID.randomUUID().toString());
            f.addProperty("owner", "SchoolClasses:" + c.param("classId"));
            f.addProperty("name", file.fileName);
            f.addProperty("contentType", file.contentType);
            f.addProperty("size", file.data.length);
            f.addProperty("data", Base64.getEncoder().encodeToString(file.data));
            JsonObject stored = store.insert("_Files", f, c.userId());
            JsonObject change = new JsonObject();
            change.addProperty("pictureId", Json.str(stored, "id"));
            store.update("SchoolClasses", c.param("classId"), change, c.userId());
        }
        return null;
    }

    /** C12 */
    private static Object deletePicture(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            JsonObject schoolClass = teacherClass(c);
            String old = Json.str(schoolClass, "pictureId");
            if (old == null) {
                throw new Api.ApiError(404, "not_found");
            }
            store.delete("_Files", old, c.userId());
            JsonObject change = new JsonObject();
            change.add("pictureId", null);
            store.update("SchoolClasses", c.param("classId"), change, c.userId());
        }
        return null;
    }

    /** Class pictures load without auth headers (image loaders), as the picture id is not guessable. */
    private static Object picture(Api.Call c) {
        JsonObject f = c.store.live("_Files", c.param("pictureId"));
        if (f == null || !Access.nz(Json.str(f, "owner")).startsWith("SchoolClasses:")) {
            throw new Api.ApiError(404, "not_found");
        }
        return new Api.Reply(200, Json.str(f, "contentType"), Base64.getDecoder().decode(Json.str(f, "data")));
    }

    /** D10: marks a message the caller reaches as read by it. */
    private static Object readMessage(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            JsonObject m = store.live("Messages", c.param("messageId"));
            if (m == null || !Access.visible(store, c.scope(), "Messages", m)) {
                throw new Api.ApiError(404, "get_message.failed");
            }
            MessageState.markRead(store, "Messages", c.param("messageId"), c.userId());
        }
        return null;
    }

    /** D32 */
    private static Object readSystemMessage(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            JsonObject m = store.live("SystemMessages", c.param("id"));
            if (m == null || !Access.visible(store, c.scope(), "SystemMessages", m)) {
                throw new Api.ApiError(404, "not_found");
            }
            MessageState.markRead(store, "SystemMessages", c.param("id"), c.userId());
        }
        return null;
    }
}
