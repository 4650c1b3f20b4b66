/*
 * Stand-in for the app's backend (the server behind MobileServiceClient and CustomApiFacade), which
 * cannot be had: the server's data, kept in memory and seeded from stubs/data/seed.json.
 */
package com.eldatro.schoolfox.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tables of rows by id. Every row carries the system fields id, version, createdAt, updatedAt and
 * deleted. Deletes are soft (deleted=true), so incremental pulls learn of them. Tables whose name
 * starts with "_" hold the server's own records (accounts, invitation codes, read marks, files) and
 * are never served.
 *
 * <p>All methods are synchronized on the store; callers that read several tables for one answer
 * synchronize on it too.
 */
public final class Store {

    /** Where the seed lies on the class path (stubs/data is a test resource folder). */
    public static final String SEED_RESOURCE = "/seed.json";

    /** The seed's parts by area, beside it on the class path ("/seed-messages.json", …); each may be absent. */
    static final String[] SEED_AREAS = {"accounts", "main", "messages", "events", "meetings", "checklists",
            "discussions", "foxdrive"};

    static final String[] SYSTEM_FIELDS = {"id", "version", "createdAt", "updatedAt", "deleted"};

    private static final Pattern RELATIVE_DATE =
            Pattern.compile("@now(?:([+-])(\\d+)([dhm]))?(?:@(\\d{2}):(\\d{2}))?");

    private final Map<String, Map<String, JsonObject>> tables = new LinkedHashMap<>();
    private long lastStamp;
    private long versionCounter;

    /** A store with the seed data of {@link #SEED_RESOURCE} and its parts ({@link #SEED_AREAS}). */
    public static Store seeded() {
        Store store = new Store();
        store.add(SEED_RESOURCE, true);
        for (String area : SEED_AREAS) {
            store.add("/seed-" + area + ".json", false);
        }
        return store;
    }

    private void add(String resource, boolean required) {
        try (InputStream in = Store.class.getResourceAsStream(resource)) {
            if (in == null) {
                if (required) {
                    throw new IllegalStateException("seed data " + resource + " is not on the class path");
                }
                return;
            }
            add(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed data", e);
        }
    }

    /**
     * Reads a seed: {"tables": {"Name": [rows…], …}}. String values "@now", "@now+3d", "@now-2h",
     * "@now+30m", optionally followed by "@HH:mm" (that time of day, UTC), become dates relative to
     * the time of loading, so dates stay in the future however late the seed is used.
     */
    public static Store load(Reader seed) {
        Store store = new Store();
        store.add(seed);
        return store;
    }

    /** Adds a seed's rows to the tables (a table named in several parts gets the rows of each). */
    private void add(Reader seed) {
        JsonObject root = Json.parse(readAll(seed)).getAsJsonObject();
        JsonObject seedTables = root.getAsJsonObject("tables");
        Instant now = Instant.now();
        for (Map.Entry<String, JsonElement> t : seedTables.entrySet()) {
            table(t.getKey());
            for (JsonElement e : t.getValue().getAsJsonArray()) {
                JsonObject row = resolveDates(e.getAsJsonObject(), now).getAsJsonObject();
                insert(t.getKey(), row, null);
            }
        }
    }

    private static String readAll(Reader reader) {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[8192];
        try {
            int n;
            while ((n = reader.read(buf)) > 0) {
                sb.append(buf, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static JsonElement resolveDates(JsonElement e, Instant now) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                out.add(f.getKey(), resolveDates(f.getValue(), now));
            }
            return out;
        }
        if (e.isJsonArray()) {
            com.google.gson.JsonArray out = new com.google.gson.JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(resolveDates(item, now));
            }
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE_DATE.matcher(e.getAsString());
            if (m.matches()) {
                Instant t = now;
                if (m.group(1) != null) {
                    long amount = Long.parseLong(m.group(2)) * ("-".equals(m.group(1)) ? -1 : 1);
                    Duration d = "d".equals(m.group(3)) ? Duration.ofDays(amount)
                            : "h".equals(m.group(3)) ? Duration.ofHours(amount) : Duration.ofMinutes(amount);
                    t = t.plus(d);
                }
                if (m.group(4) != null) {
                    t = t.truncatedTo(java.time.temporal.ChronoUnit.DAYS)
                            .plus(Duration.ofHours(Integer.parseInt(m.group(4))))
                            .plus(Duration.ofMinutes(Integer.parseInt(m.group(5))));
                }
                return new JsonPrimitive(Json.format(t));
            }
        }
        return e;
    }

    private Map<String, JsonObject> table(String name) {
        Map<String, JsonObject> t = tables.get(name);
        if (t == null) {
            t = new LinkedHashMap<>();
            tables.put(name, t);
        }
        return t;
    }

    /** The stored spelling of a table name, matched ignoring case; null when unknown. */
    public synchronized String tableName(String name) {
        for (String t : tables.keySet()) {
            if (t.equalsIgnoreCase(name)) {
                return t;
            }
        }
        return null;
    }

    /** The live rows of a table, deleted ones included (callers must not change them). */
    synchronized List<JsonObject> rows(String table) {
        return new ArrayList<>(table(table).values());
    }

    /** Rows that are not deleted and whose field equals value (compared as text). */
    public synchronized List<JsonObject> find(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table).values()) {
            if (!Json.bool(row, "deleted") && value != null && value.equals(Json.str(row, field))) {
                out.add(row);
            }
        }
        return out;
    }

    /** Rows whose field equals value, deleted ones included (their deletion changes what derives from them). */
    synchronized List<JsonObject> findAll(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table).values()) {
            if (value != null && value.equals(Json.str(row, field))) {
                out.add(row);
            }
        }
        return out;
    }

    public synchronized JsonObject first(String table, String field, String value) {
        List<JsonObject> rows = find(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The row with this id, deleted or not; null when there is none. */
    public synchronized JsonObject get(String table, String id) {
        return id == null ? null : table(table).get(id);
    }

    /** The row with this id unless it is deleted. */
    public synchronized JsonObject live(String table, String id) {
        JsonObject row = get(table, id);
        return row == null || Json.bool(row, "deleted") ? null : row;
    }

    /**
     * Adds a row. The id is kept when given, else a new one is made; version, createdAt, updatedAt
     * and deleted are set here. userId (may be null) becomes createdBy and updatedBy.
     *
     * @throws IllegalStateException when a row with that id exists
     */
    public synchronized JsonObject insert(String table, JsonObject item, String userId) {
        Map<String, JsonObject> t = table(table);
        JsonObject row = Json.copy(item);
        String id = Json.str(row, "id");
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
        }
        if (t.containsKey(id)) {
            throw new IllegalStateException("a row with id " + id + " exists in " + table);
        }
        for (String f : SYSTEM_FIELDS) {
            String k = Json.key(row, f);
            if (k != null && !"createdAt".equals(f)) {
                row.remove(k);
            }
        }
        String stamp = stamp();
        row.addProperty("id", id);
        if (Json.str(row, "createdAt") == null) {
            Json.put(row, "createdAt", stamp);
        }
        row.addProperty("updatedAt", stamp);
        row.addProperty("version", nextVersion());
        row.addProperty("deleted", false);
        if (userId != null) {
            Json.put(row, "createdBy", userId);
            Json.put(row, "updatedBy", userId);
        }
        t.put(id, row);
        return row;
    }

    /**
     * Writes the given fields into a row (system fields in changes are ignored), bumping updatedAt
     * and version. Returns the row, or null when there is no such row.
     */
    public synchronized JsonObject update(String table, String id, JsonObject changes, String userId) {
        JsonObject row = get(table, id);
        if (row == null) {
            return null;
        }
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            if (!isSystemField(e.getKey())) {
                Json.put(row, e.getKey(), e.getValue());
            }
        }
        if (userId != null) {
            Json.put(row, "updatedBy", userId);
        }
        touch(row);
        return row;
    }

    /**
     * Test hook: sets fields of a row in the server's data, e.g. a class's purchasedFeature and
     * purchasedUntil, exactly as given. Nothing in the server or the app calls this; only tests do.
     */
    public synchronized JsonObject updateRow(String table, String id, JsonObject changes) {
        if (get(table, id) == null) {
            throw new IllegalArgumentException("no row " + id + " in " + table);
        }
        return update(table, id, changes, null);
    }

    /** Soft delete: deleted=true, updatedAt and version bumped. Returns the row or null. */
    public synchronized JsonObject delete(String table, String id, String userId) {
        JsonObject row = get(table, id);
        if (row == null) {
            return null;
        }
        row.addProperty("deleted", true);
        if (userId != null) {
            Json.put(row, "updatedBy", userId);
        }
        touch(row);
        return row;
    }

    private void touch(JsonObject row) {
        row.addProperty("updatedAt", stamp());
        row.addProperty("version", nextVersion());
    }

    static boolean isSystemField(String name) {
        for (String f : SYSTEM_FIELDS) {
            if (f.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /** Now, but always later than the last stamp given, so updatedAt orders every change. */
    private String stamp() {
        long now = System.currentTimeMillis();
        lastStamp = Math.max(now, lastStamp + 1);
        return Json.format(Instant.ofEpochMilli(lastStamp));
    }

    private String nextVersion() {
        versionCounter++;
        return Base64.getEncoder().encodeToString(ByteBuffer.allocate(8).putLong(versionCounter).array());
    }
}
