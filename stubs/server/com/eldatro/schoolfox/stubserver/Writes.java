/*
 * Stand-in for the app's backend (the server behind MobileServiceClient and CustomApiFacade), which
 * cannot be had: what the server fills in when the app writes a table row.
 */
package com.eldatro.schoolfox.stubserver;

import com.google.gson.JsonObject;

/**
 * Fields the server sets on rows the app inserts (the writer's name and actor type), checks before
 * an update (a new e-mail address), and the rows it keeps in step after a write (a user's names on
 * its teacher rows).
 */
final class Writes {

    private Writes() {
    }

    static String fullName(Store store, String userId) {
        JsonObject u = store.get("Users", userId);
        if (u == null) {
            return "";
        }
        return (Access.nz(Json.str(u, "firstName")) + " " + Access.nz(Json.str(u, "lastName"))).trim();
    }

    /** "Teacher", "Parent", "Principal", "Admin": the role as Users.actorType spells it. */
    static String actorType(String role) {
        return role == null || role.isEmpty() ? "User" : Character.toUpperCase(role.charAt(0)) + role.substring(1);
    }

    static void beforeInsert(Store store, Access.Scope s, String table, JsonObject row) {
        String name = fullName(store, s.userId);
        switch (table) {
            case "Messages":
                Json.put(row, "senderName", name);
                Json.put(row, "createdAsActorType", actorType(s.role));
                break;
            case "PupilsLists":
                Json.put(row, "creatorFullName", name);
                Json.put(row, "pupilsCount", 0);
                Json.put(row, "checkedPupilsCount", 0);
                break;
            case "InstantMessageGroups":
            case "InstantMessages":
                Json.put(row, "creatorFullName", name);
                break;
            case "DiscussionMessages":
                Json.put(row, "creatorName", name);
                DiscussionApi.beforeInsert(store, row);
                break;
            default:
                break;
        }
    }

    /** A user's new e-mail address must be free; the account signs in with it from then on. */
    static void beforeUpdate(Store store, String table, JsonObject row, JsonObject changes) {
        String email = Json.str(changes, "email");
        if ("Users".equals(table) && email != null && !email.equalsIgnoreCase(Access.nz(Json.str(row, "email")))) {
            if (email.trim().isEmpty() || !email.contains("@")) {
                throw new Api.ApiError(400, "bad_request");
            }
            if (Access.accountByEmail(store, email) != null) {
                throw new Api.ApiError(409, "already_exists");
            }
            JsonObject change = new JsonObject();
            change.addProperty("email", email.trim());
            store.update("_Accounts", Json.str(row, "id"), change, null);
        }
    }

    static void afterWrite(Store store, Access.Scope s, String table, JsonObject row) {
        if ("FoxDriveItems".equals(table) && Json.bool(row, "deleted")) {
            FoxDriveApi.deleted(store, s, row);
        }
        if ("Users".equals(table)) {
            String userId = Json.str(row, "id");
            JsonObject names = new JsonObject();
            names.add("firstName", Json.get(row, "firstName"));
            names.add("lastName", Json.get(row, "lastName"));
            for (String table2 : new String[]{"TeacherToClasses", "Teachers"}) {
                for (JsonObject t : store.find(table2, "TeacherToClasses".equals(table2) ? "teacherUserId" : "userId", userId)) {
                    if (!names.get("firstName").equals(Json.get(t, "firstName")) || !names.get("lastName").equals(Json.get(t, "lastName"))) {
                        store.update(table2, Json.str(t, "id"), names, null);
                    }
                }
            }
        }
    }
}
