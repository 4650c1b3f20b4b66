/*
 * Stand-in for the app's backend (the server behind MobileServiceClient), which cannot be had: plan change
 * requests of classes and schools (endpoints.md J1-J4; paths as in src/main/res/values/strings_api.xml), and
 * the tracking intake that RealTrackingClient posts its events to (endpoints.md K1).
 */
package com.eldatro.schoolfox.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Change requests are kept in the hidden table _FeatureChangeRequests {classId | schoolId, premiumType,
 * requesterName, contactEmail}; tracking events in _TrackingEvents {kind (metadata, transaction, error), name, event}
 * (one row per NDJSON line).
 */
final class SystemApi {

    private SystemApi() {
    }

    static void register(Api api) {
        api.route("GET", "SchoolClasses/{classId}/HasFeatureChangeRequest", SystemApi::classHasRequest);
        api.route("POST", "SchoolClasses/SubmitFeatureChangeRequest", SystemApi::submitForClass);
        api.route("GET", "Schools/{schoolId}/HasFeatureChangeRequest", SystemApi::schoolHasRequest);
        api.route("POST", "Schools/SubmitFeatureChangeRequest", SystemApi::submitForSchool);
    }

    /** J1: whether a change request was sent for a class the caller reaches. */
    private static Object classHasRequest(Api.Call c) {
        synchronized (c.store) {
            if (!c.scope().classIds.contains(c.param("classId"))) {
                throw new Api.ApiError(404, "not_found");
            }
            JsonObject o = new JsonObject();
            o.addProperty("hasForClass", !c.store.find("_FeatureChangeRequests", "classId", c.param("classId")).isEmpty());
            return o;
        }
    }

    /** J3: whether a change request was sent for a school the caller reaches (a JSON boolean). */
    private static Object schoolHasRequest(Api.Call c) {
        synchronized (c.store) {
            String schoolId = c.param("schoolId");
            if (!Access.scope(c.store, c.userId(), "principal").schoolIds.contains(schoolId) && !c.scope().schoolIds.contains(schoolId)) {
                throw new Api.ApiError(404, "not_found");
            }
            return new JsonPrimitive(!c.store.find("_FeatureChangeRequests", "schoolId", schoolId).isEmpty());
        }
    }

    /** J2: a teacher asks for another plan for one of its classes (the class id comes as studentId). */
    private static Object submitForClass(Api.Call c) {
        JsonObject body = c.object();
        String classId = Json.str(body, "studentId");
        synchronized (c.store) {
            Access.Scope s = c.scope();
            if (classId == null || !s.isTeacher() || !s.classIds.contains(classId)) {
                throw new Api.ApiError(403, "forbidden");
            }
            JsonObject row = request(body);
            row.addProperty("classId", classId);
            c.store.insert("_FeatureChangeRequests", row, c.userId());
        }
        return null;
    }

    /** J4: a school's administrator asks for another plan for the school (the school id comes as principalId). */
    private static Object submitForSchool(Api.Call c) {
        JsonObject body = c.object();
        String schoolId = Json.str(body, "principalId");
        synchronized (c.store) {
            if (schoolId == null || !Access.scope(c.store, c.userId(), "principal").adminSchoolIds.contains(schoolId)) {
                throw new Api.ApiError(403, "forbidden");
            }
            JsonObject row = request(body);
            row.addProperty("schoolId", schoolId);
            c.store.insert("_FeatureChangeRequests", row, c.userId());
        }
        return null;
    }

    private static JsonObject request(JsonObject body) {
        String plan = Json.str(body, "premiumType");
        if (plan == null || plan.isEmpty()) {
            throw new Api.ApiError(400, "bad_request");
        }
        JsonObject row = new JsonObject();
        row.addProperty("premiumType", plan);
        Json.put(row, "requesterName", Json.str(body, "requesterName"));
        Json.put(row, "contactEmail", Json.str(body, "contactEmail"));
        return row;
    }

    /** K1: POST /intake/v2/events, NDJSON with an Authorization header; each line is kept. */
    static Api.Reply intake(Store store, String method, List<String> segments, Headers headers, byte[] body) {
        if (!"POST".equals(method) || !segments.equals(java.util.Arrays.asList("intake", "v2", "events"))) {
            return StubServer.error(404, "not_found");
        }
        String auth = headers.getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer")) {
            return StubServer.error(401, "unauthorized");
        }
        for (String line : new String(body, StandardCharsets.UTF_8).split("\n")) {
            if (!line.trim().isEmpty()) {
                JsonObject row = new JsonObject();
                try {
                    JsonObject event = Json.parse(line).getAsJsonObject();
                    String kind = event.keySet().iterator().next();
                    row.addProperty("kind", kind);
                    if (event.get(kind).isJsonObject()) {
                        Json.put(row, "name", Json.str(event.get(kind).getAsJsonObject(), "name"));
                    }
                    row.add("event", event);
                } catch (RuntimeException e) {
                    return StubServer.error(400, "bad_request");
                }
                store.insert("_TrackingEvents", row, null);
            }
        }
        return new Api.Reply(202, null, null);
    }
}
