/*
 * Stand-in for the app's backend (the server behind MobileServiceClient and CustomApiFacade), which
 * cannot be had: the custom API framework under /api/ (routes, calls, replies, errors, multipart).
 */
package com.eldatro.schoolfox.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Routes of /api/{path}: a method and a pattern of path segments, where "{name}" takes one
 * segment. Segments match ignoring case. A handler gets a {@link Call} and returns a JsonElement
 * (sent as JSON), a {@link Reply}, or null (sent as {}). It fails with {@link ApiError}, sent as
 * {"message": code} with the error's status; the app looks for its error codes in that text.
 */
final class Api {

    interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] pattern;
        final boolean anonymous;
        final Handler handler;

        Route(String method, String pattern, boolean anonymous, Handler handler) {
            this.method = method;
            this.pattern = pattern.split("/");
            this.anonymous = anonymous;
            this.handler = handler;
        }

        Map<String, String> match(List<String> segments) {
            if (segments.size() != pattern.length) {
                return null;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < pattern.length; i++) {
                String p = pattern[i];
                if (p.startsWith("{") && p.endsWith("}")) {
                    params.put(p.substring(1, p.length() - 1), segments.get(i));
                } else if (!p.equalsIgnoreCase(segments.get(i))) {
                    return null;
                }
            }
            return params;
        }
    }

    /** A failed call: HTTP status and the error code the app compares. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String code) {
            super(code);
            this.status = status;
        }
    }

    /** A raw reply (bytes, HTML, files). */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request to a route. */
    static final class Call {
        final StubServer server;
        final Store store;
        final String method;
        final List<String> segments;
        final Map<String, String> query;
        final Headers headers;
        final byte[] body;
        Map<String, String> params = Collections.emptyMap();
        /** The caller (null on anonymous routes without a valid token). */
        Access.Session session;
        private JsonElement json;

        Call(StubServer server, String method, List<String> segments, Map<String, String> query, Headers headers, byte[] body) {
            this.server = server;
            this.store = server.store();
            this.method = method;
            this.segments = segments;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        String param(String name) {
            return params.get(name);
        }

        String query(String name) {
            return query.get(name);
        }

        JsonElement json() {
            if (json == null) {
                try {
                    json = Json.parse(new String(body, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    throw new ApiError(400, "bad_request");
                }
            }
            return json;
        }

        JsonObject object() {
            JsonElement e = json();
            if (!e.isJsonObject()) {
                throw new ApiError(400, "bad_request");
            }
            return e.getAsJsonObject();
        }

        String userId() {
            return session.userId;
        }

        Access.Scope scope() {
            return Access.scope(store, session.userId, session.role);
        }

        /** The X-FOX-CLASS-ID / X-FOX-PUPIL-ID header (the app's current class and pupil). */
        String header(String name) {
            return headers.getFirst(name);
        }
    }

    private final List<Route> routes = new ArrayList<>();

    void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, false, handler));
    }

    /** A route anyone may call; a valid token, if sent, still names the caller. */
    void open(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, handler));
    }

    /** Runs the call's route; null when no route has this path (the caller answers 404). */
    Object dispatch(Call call) throws Exception {
        boolean pathKnown = false;
        for (Route r : routes) {
            Map<String, String> params = r.match(call.segments);
            if (params == null) {
                continue;
            }
            pathKnown = true;
            if (!r.method.equals(call.method.toUpperCase(Locale.ROOT))) {
                continue;
            }
            if (call.session == null && !r.anonymous) {
                throw new ApiError(401, "unauthorized");
            }
            call.params = params;
            Object result = r.handler.handle(call);
            return result == null ? new JsonObject() : result;
        }
        if (pathKnown) {
            throw new ApiError(405, "method_not_allowed");
        }
        return null;
    }

    // ----- multipart/form-data -----

    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** The parts of a multipart body (the app's uploads send each file as part "file"). */
    static List<Part> multipart(Call call) {
        String type = call.header("Content-Type");
        if (type == null || !type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            throw new ApiError(400, "multipart_expected");
        }
        String boundary = null;
        for (String p : type.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            throw new ApiError(400, "multipart_expected");
        }
        byte[] body = call.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipLineBreak(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = null;
            String fileName = null;
            String contentType = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    contentType = line.substring(13).trim();
                }
            }
            parts.add(new Part(name, fileName, contentType, data));
            pos = next;
        }
        return parts;
    }

    private static String attribute(String header, String attr) {
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith(attr + "=")) {
                String v = p.substring(attr.length() + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int skipLineBreak(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') {
            i++;
        }
        if (i < b.length && b[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
