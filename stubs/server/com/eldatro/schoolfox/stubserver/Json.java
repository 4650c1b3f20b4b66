/*
 * Stand-in for the app's backend (the server behind MobileServiceClient and CustomApiFacade), which
 * cannot be had: JSON and date helpers shared by the stand-in server's classes.
 */
package com.eldatro.schoolfox.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Rows are Gson JsonObjects. Field names are matched ignoring case, as the app's queries name the
 * same column both ways ("MessageId" and "messageId"). Dates travel as ISO-8601 UTC strings with
 * milliseconds, e.g. 2024-09-01T07:30:00.000Z.
 */
final class Json {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static final DateTimeFormatter OUT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private Json() {
    }

    static JsonElement parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return JsonNull.INSTANCE;
        }
        return JsonParser.parseString(text);
    }

    /** The stored name of a field, matched ignoring case; null when the row has no such field. */
    static String key(JsonObject row, String name) {
        if (row.has(name)) {
            return name;
        }
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getKey();
            }
        }
        return null;
    }

    static JsonElement get(JsonObject row, String name) {
        String k = key(row, name);
        return k == null ? JsonNull.INSTANCE : row.get(k);
    }

    static String str(JsonObject row, String name) {
        JsonElement e = get(row, name);
        return e.isJsonPrimitive() ? e.getAsString() : null;
    }

    static boolean bool(JsonObject row, String name) {
        JsonElement e = get(row, name);
        if (!e.isJsonPrimitive()) {
            return false;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isBoolean() ? p.getAsBoolean() : "true".equalsIgnoreCase(p.getAsString());
    }

    /** Sets a field, keeping the stored spelling of its name when it already exists. */
    static void put(JsonObject row, String name, JsonElement value) {
        String k = key(row, name);
        row.add(k == null ? name : k, value == null ? JsonNull.INSTANCE : value);
    }

    static void put(JsonObject row, String name, String value) {
        put(row, name, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
    }

    static void put(JsonObject row, String name, Boolean value) {
        put(row, name, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
    }

    static void put(JsonObject row, String name, Number value) {
        put(row, name, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
    }

    /** The string values of an array field (e.g. teachersUserIds); empty when absent. */
    static List<String> strings(JsonObject row, String name) {
        List<String> out = new ArrayList<>();
        JsonElement e = get(row, name);
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (item.isJsonPrimitive()) {
                    out.add(item.getAsString());
                }
            }
        }
        return out;
    }

    static JsonArray array(Collection<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    static JsonArray rows(Collection<JsonObject> values) {
        JsonArray a = new JsonArray();
        for (JsonObject v : values) {
            a.add(v);
        }
        return a;
    }

    static String format(Instant instant) {
        return OUT.format(instant);
    }

    /**
     * Reads an ISO-8601 date or date-time. Without an offset the time counts as UTC. Returns null
     * for text that is no date.
     */
    static Instant parseDate(String text) {
        if (text == null) {
            return null;
        }
        String t = text.trim();
        try {
            return OffsetDateTime.parse(t).toInstant();
        } catch (DateTimeParseException ignored) {
            // try the forms below
        }
        try {
            return LocalDateTime.parse(t).toInstant(ZoneOffset.UTC);
        } catch (DateTimeParseException ignored) {
            // try the forms below
        }
        try {
            // minute precision with a literal Z, as checkAbsenceExistence sends it
            if (t.endsWith("Z")) {
                return LocalDateTime.parse(t.substring(0, t.length() - 1)).toInstant(ZoneOffset.UTC);
            }
        } catch (DateTimeParseException ignored) {
            // try the forms below
        }
        try {
            return LocalDate.parse(t).atStartOfDay(ZoneOffset.UTC).toInstant();
        } catch (DateTimeParseException ignored) {
            return null;
        }
    }

    static JsonObject copy(JsonObject row) {
        return row.deepCopy();
    }
}
