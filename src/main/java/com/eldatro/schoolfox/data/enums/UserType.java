/*
 * Account kinds stored as capitalised strings and converted for Gson by the nested Serializer
 * named in @JsonAdapter. A string can be parsed in two ways: get matches the stored value exactly
 * through a map built at class load, and getUserTypeByString compares against the constant name
 * ignoring case. Both return UNKNOWN when nothing matches.
 */
package com.eldatro.schoolfox.data.enums;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

@JsonAdapter(UserType.Serializer.class)
public enum UserType {
    USER("User"),
    ADMIN("Admin"),
    TEACHER("Teacher"),
    PARENT("Parent"),
    PRINCIPAL("Principal"),
    UNKNOWN("Unknown");

    private static final Map<String,UserType>  lookup = new HashMap<>();
    private final String value;

    static {
        for (UserType s : UserType.values()) {
            lookup.put(s.value, s);
        }
    }

    UserType(String value) {
        this.value = value;
    }

    /**
     * Case-sensitive: get("Teacher") is TEACHER, but get("teacher") is UNKNOWN.
     */
    public static UserType get(String value) {
        UserType res = lookup.get(value);
        return res == null ? UNKNOWN : res;
    }

    public static class Serializer implements JsonSerializer<UserType>, JsonDeserializer<UserType> {
        @Override
        public UserType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return UserType.get(json.getAsString());
        }

        @Override
        public JsonElement serialize(UserType src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the capitalised value, for example "Admin", which deserialize reads back to
            // the same constant.
            return context.serialize(src.value);
        }
    }

    /**
     * Matches on toString, which here is the constant name, ignoring case. Both "teacher" and
     * "TEACHER" give TEACHER, and null gives UNKNOWN.
     */
    public static UserType getUserTypeByString(String type) {
        for (int i = 0; i < UserType.values().length; i++)
            if (UserType.values()[i].toString().equalsIgnoreCase(type))
                return UserType.values()[i];

        return UNKNOWN;
    }
}
