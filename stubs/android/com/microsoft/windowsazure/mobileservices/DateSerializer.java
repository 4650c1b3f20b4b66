/*
 * Stands in for the date handling of the Azure Mobile Services Android client (not served):
 * dates travel as ISO-8601 UTC strings with milliseconds, e.g. "2024-03-01T07:30:00.000Z".
 * Parsing also takes other offsets, fewer or more fraction digits, no seconds, a bare date, and
 * epoch milliseconds.
 */
package com.microsoft.windowsazure.mobileservices;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Gson adapter for Date: serialize writes UTC text with three fraction digits and a literal Z.
 * deserialize reads a JSON number as epoch milliseconds and hands any other value to parse,
 * throwing JsonParseException where parse gives null. parse first cuts or pads the seconds
 * fraction to three digits, then tries the patterns in order, strictly and in UTC. It takes the
 * first pattern that consumes the whole text, and as a last try reads the text as a long.
 */
public class DateSerializer implements JsonSerializer<Date>, JsonDeserializer<Date> {

    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mmXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm",
            "yyyy-MM-dd",
    };

    public static String format(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /**
     * Null for null or text that is no date.
     */
    public static Date parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String value = normalizeFraction(text.trim());
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                java.text.ParsePosition position = new java.text.ParsePosition(0);
                Date date = format.parse(value, position);
                if (date != null && position.getIndex() == value.length()) {
                    return date;
                }
            } catch (RuntimeException ignored) {
                // next pattern
            }
        }
        try {
            return new Date(Long.parseLong(value));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Makes the seconds fraction exactly three digits: ".5" gives ".500", ".1234567" gives ".123".
     */
    private static String normalizeFraction(String value) {
        int t = value.indexOf('T');
        int dot = t < 0 ? -1 : value.indexOf('.', t);
        if (dot < 0) {
            return value;
        }
        int end = dot + 1;
        while (end < value.length() && Character.isDigit(value.charAt(end))) {
            end++;
        }
        String digits = (value.substring(dot + 1, end) + "000").substring(0, 3);
        return value.substring(0, dot + 1) + digits + value.substring(end);
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(format(src));
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber()) {
            return new Date(json.getAsLong());
        }
        Date date = parse(json.getAsString());
        if (date == null) {
            throw new JsonParseException(new ParseException("Not a date: " + json, 0));
        }
        return date;
    }
}
