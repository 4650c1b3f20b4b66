/*
 * User roles carried as lowercase strings, which Gson reads and writes through the nested
 * Serializer registered by @JsonAdapter. A static map from string to constant is filled once at
 * class load for lookups. Deserialization goes through get, so an unrecognised or differently
 * cased role string becomes DEFAULT instead of raising an error. Serialization writes the bare
 * value string.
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

@JsonAdapter(RoleType.Serializer.class)
public enum RoleType {
	/**
	 * Each constant overrides toString to return its lowercase value, so concatenation and logging
	 * show "parent" rather than the constant name.
	 */
	PARENT		("parent") {
		public String toString() {
			return value;
		}
	},
	TEACHER     ("teacher") {
		public String toString() {
			return value;
		}
	},
	ADMIN       ("admin") {
		public String toString() {
			return value;
		}
	},
	PRINCIPAL   ("principal") {
		public String toString() {
			return value;
		}
	},
	DEFAULT		("default") {
		public String toString() {
			return value;
		}
	};

	private static final Map<String,RoleType>  lookup = new HashMap<>();
	final String value;

	static {
		for (RoleType s : RoleType.values()) {
			lookup.put(s.getValue(), s);
		}
	}

	RoleType(String value) {
		this.value = value;
	}

	/**
	 * Uppercases only the first character: getValue(true) on PRINCIPAL gives "Principal", while
	 * getValue(false) gives "principal". substring(0, 1) needs a non-empty value, which every
	 * constant has.
	 */
	public String getValue(boolean isToUpperCaseFirstChar) {
		if (isToUpperCaseFirstChar) {
			String first = value.substring(0, 1).toUpperCase();
			String rest = value.substring(1);
			return first + rest;
		}
		return value;
	}

	public String getValue() { return value; }

	public static RoleType get(String value) {
		RoleType res = lookup.get(value);
		return res == null ? RoleType.DEFAULT : res;
	}

	public static class Serializer implements JsonSerializer<RoleType>, JsonDeserializer<RoleType> {
		@Override
		public RoleType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			// Unknown names map to DEFAULT through get. For example, "teacher" gives TEACHER, but
			// "Teacher" gives DEFAULT.
			return RoleType.get(json.getAsString());
		}

		@Override
		public JsonElement serialize(RoleType src, Type typeOfSrc, JsonSerializationContext context) {
			return context.serialize(src.value);
		}
	}
}
