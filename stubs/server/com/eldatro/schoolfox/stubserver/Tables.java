/*
 * Stand-in for the app's backend (the server behind MobileServiceClient and CustomApiFacade), which
 * cannot be had: the table protocol of /tables/{Table}.
 */
package com.eldatro.schoolfox.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET /tables/T ($filter, $orderby, $top, $skip, $select, $inlinecount=allpages, __includeDeleted),
 * GET /tables/T/id, POST /tables/T (201; 409 with the stored row when the id exists), PATCH
 * /tables/T/id (If-Match version, 412 with the stored row on a mismatch; Users and PupilsListItems:
 * the last writer wins), DELETE /tables/T/id (soft delete). Every call needs a session; rows outside
 * the caller's reach count as missing.
 */
final class Tables {

    private Tables() {
    }

    static Api.Reply handle(StubServer server, String method, List<String> segments, Map<String, String> query,
                            String ifMatch, byte[] body, Access.Session session) {
        if (session == null) {
            return StubServer.error(401, "unauthorized");
        }
        if (segments.isEmpty() || segments.size() > 2) {
            return StubServer.error(404, "not_found");
        }
        Store store = server.store();
        String table = resolve(store, segments.get(0));
        if (table == null) {
            return StubServer.error(404, "not_found");
        }
        String id = segments.size() == 2 ? segments.get(1) : null;
        synchronized (store) {
            Access.Scope scope = Access.scope(store, session.userId, session.role);
            switch (method) {
                case "GET":
                    return id == null ? list(store, session, scope, table, query) : one(store, session, scope, table, id, query);
                case "POST":
                    if (id != null) {
                        return StubServer.error(405, "method_not_allowed");
                    }
                    return insert(store, scope, table, body);
                case "PATCH":
                    return id == null ? StubServer.error(405, "method_not_allowed") : update(store, scope, table, id, ifMatch, body);
                case "DELETE":
                    return id == null ? StubServer.error(405, "method_not_allowed") : delete(store, scope, table, id, ifMatch);
                default:
                    return StubServer.error(405, "method_not_allowed");
            }
        }
    }

    /** The table's stored name; null for unknown and hidden tables. */
    private static String resolve(Store store, String name) {
        for (String c : Access.COMPUTED) {
            if (c.equalsIgnoreCase(name)) {
                return c;
            }
        }
        String t = store.tableName(name);
        return t == null || t.startsWith("_") ? null : t;
    }

    private static List<JsonObject> readable(Store store, Access.Session session, Access.Scope scope, String table) {
        if (Access.COMPUTED.contains(table)) {
            return Access.computed(store, session, table);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : store.rows(table)) {
            if (Access.visible(store, scope, table, row)) {
                out.add(Access.present(store, scope, table, row));
            }
        }
        return out;
    }

    private static Api.Reply list(Store store, Access.Session session, Access.Scope scope, String table, Map<String, String> query) {
        ODataQuery q;
        try {
            q = new ODataQuery(query);
        } catch (RuntimeException e) {
            return StubServer.error(400, "bad_query: " + e.getMessage());
        }
        boolean includeDeleted = "true".equalsIgnoreCase(query.get("__includeDeleted"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : readable(store, session, scope, table)) {
            if (includeDeleted || !Json.bool(row, "deleted")) {
                rows.add(row);
            }
        }
        int[] total = new int[1];
        List<JsonObject> page = q.apply(rows, total);
        JsonArray results = Json.rows(page);
        if ("allpages".equalsIgnoreCase(query.get("$inlinecount"))) {
            JsonObject wrapped = new JsonObject();
            wrapped.add("results", results);
            wrapped.addProperty("count", total[0]);
            return StubServer.json(200, wrapped);
        }
        return StubServer.json(200, results);
    }

    private static Api.Reply one(Store store, Access.Session session, Access.Scope scope, String table, String id, Map<String, String> query) {
        boolean includeDeleted = "true".equalsIgnoreCase(query.get("__includeDeleted"));
        for (JsonObject row : readable(store, session, scope, table)) {
            if (id.equals(Json.str(row, "id")) && (includeDeleted || !Json.bool(row, "deleted"))) {
                return item(200, row);
            }
        }
        return StubServer.error(404, "not_found");
    }

    private static Api.Reply insert(Store store, Access.Scope scope, String table, byte[] body) {
        if (!Access.writable(table, 'I')) {
            return StubServer.error(405, "method_not_allowed");
        }
        JsonObject item = object(body);
        if (item == null) {
            return StubServer.error(400, "bad_request");
        }
        String id = Json.str(item, "id");
        JsonObject candidate = Access.writableFields(table, item);
        if (id != null && !id.isEmpty()) {
            candidate.addProperty("id", id);
            JsonObject existing = store.get(table, id);
            if (existing != null) {
                return Access.visible(store, scope, table, existing)
                        ? item(409, Access.present(store, scope, table, existing))
                        : StubServer.error(409, "conflict");
            }
        }
        candidate.addProperty("createdBy", scope.userId);
        Writes.beforeInsert(store, scope, table, candidate);
        if (!Access.mayWrite(store, scope, table, candidate)) {
            return StubServer.error(403, "forbidden");
        }
        JsonObject row = store.insert(table, candidate, scope.userId);
        Writes.afterWrite(store, scope, table, row);
        return item(201, Access.present(store, scope, table, row));
    }

    private static Api.Reply update(Store store, Access.Scope scope, String table, String id, String ifMatch, byte[] body) {
        if (!Access.writable(table, 'U')) {
            return StubServer.error(405, "method_not_allowed");
        }
        JsonObject row = store.live(table, id);
        if (row == null || !Access.mayWrite(store, scope, table, row) || !ownsForParent(scope, table, row)) {
            return StubServer.error(404, "not_found");
        }
        // a checklist's ticks and comments, and the user's own row: the last writer wins (the app sends each
        // item with the version it first read, and its user with the version of its login)
        if (!"PupilsListItems".equals(table) && !"Users".equals(table) && !versionMatches(row, ifMatch)) {
            return item(412, Access.present(store, scope, table, row));
        }
        JsonObject item = object(body);
        if (item == null) {
            return StubServer.error(400, "bad_request");
        }
        JsonObject changes = Access.writableFields(table, item);
        JsonObject candidate = Json.copy(row);
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            Json.put(candidate, e.getKey(), e.getValue());
        }
        if (!Access.mayWrite(store, scope, table, candidate)) {
            return StubServer.error(403, "forbidden");
        }
        Writes.beforeUpdate(store, table, row, changes);
        JsonObject updated = store.update(table, id, changes, scope.userId);
        Writes.afterWrite(store, scope, table, updated);
        return item(200, Access.present(store, scope, table, updated));
    }

    private static Api.Reply delete(Store store, Access.Scope scope, String table, String id, String ifMatch) {
        if (!Access.writable(table, 'D')) {
            return StubServer.error(405, "method_not_allowed");
        }
        JsonObject row = store.live(table, id);
        if (row == null || !Access.mayWrite(store, scope, table, row) || !ownsForParent(scope, table, row)) {
            return StubServer.error(404, "not_found");
        }
        if (!versionMatches(row, ifMatch)) {
            return item(412, Access.present(store, scope, table, row));
        }
        JsonObject deleted = store.delete(table, id, scope.userId);
        Writes.afterWrite(store, scope, table, deleted);
        return item(200, Access.present(store, scope, table, deleted));
    }

    /** A parent changes only what it wrote itself, apart from its own user row, children and answers. */
    private static boolean ownsForParent(Access.Scope scope, String table, JsonObject row) {
        if (!scope.isParent() || "Users".equals(table) || "Pupils".equals(table) || "MessageRelatedPupils".equals(table)) {
            return true;
        }
        return scope.userId.equals(Json.str(row, "createdBy"));
    }

    /**
     * If-Match carries the version in quotes (optionally W/"…"); no header means no check. A
     * version as shown with derived data ("{stored}.{…}", see Access.stamp) matches its stored part.
     */
    private static boolean versionMatches(JsonObject row, String ifMatch) {
        if (ifMatch == null || ifMatch.trim().isEmpty() || ifMatch.trim().equals("*")) {
            return true;
        }
        String v = ifMatch.trim();
        if (v.startsWith("W/")) {
            v = v.substring(2);
        }
        if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
            v = v.substring(1, v.length() - 1);
        }
        String stored = Json.str(row, "version");
        return v.equals(stored) || v.startsWith(stored + ".");
    }

    private static JsonObject object(byte[] body) {
        try {
            JsonElement e = Json.parse(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Api.Reply item(int status, JsonObject row) {
        Api.Reply reply = StubServer.json(status, row);
        String version = Json.str(row, "version");
        if (version != null) {
            reply.headers.put("ETag", "\"" + version + "\"");
        }
        return reply;
    }
}
