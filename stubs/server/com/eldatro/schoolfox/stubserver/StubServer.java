/*
 * Stand-in for the app's backend (the server behind MobileServiceClient and CustomApiFacade, at the
 * hosts the app names), which cannot be had: a small HTTP server with its data in memory, seeded from
 * stubs/data/seed.json. Tests and the app host start it in-process; main() starts it alone.
 */
package com.eldatro.schoolfox.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Serves every path at its root, as the app reaches it through BuildConfig.server(url):
 * /tables/{Table}[/{id}] (the table protocol, see {@link Tables}) and /api/{path} (custom APIs and
 * the Retrofit file routes, see {@link Api}). Each call names its user by the X-ZUMO-AUTH token a
 * login issued. GET / answers 200 (the app's connectivity probe takes any answer as online).
 *
 * <pre>
 *   StubServer server = new StubServer();      // seeded from seed.json on the class path
 *   int port = server.start(0);                // 0 = any free port
 *   System.setProperty("schoolfox.server", server.url());
 *   ...
 *   server.store().updateRow("SchoolClasses", "class-1a", changes);   // tests only
 *   server.stop();
 * </pre>
 */
public final class StubServer {

    private final Store store;
    private final Access.Sessions sessions = new Access.Sessions();
    private final Api api = new Api();
    private HttpServer http;
    private ExecutorService executor;

    /** A server with the seed data. */
    public StubServer() {
        this(Store.seeded());
    }

    public StubServer(Store store) {
        this.store = store;
        AuthApi.register(api);
        ClassApi.register(api);
        MessageApi.register(api);
        FoxDriveApi.register(api);
        DiscussionApi.register(api);
        MeetingApi.register(api);
        ChecklistApi.register(api);
        SystemApi.register(api);
        EventApi.register(api);
    }

    public Store store() {
        return store;
    }

    Access.Sessions sessions() {
        return sessions;
    }

    /** Starts listening on 127.0.0.1; port 0 takes any free port. Returns the bound port. */
    public synchronized int start(int port) throws IOException {
        if (http != null) {
            return port();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        return port();
    }

    public synchronized int port() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    /** The base URL to put in the system property schoolfox.server, e.g. http://127.0.0.1:41234 */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** Starts the server alone: {@code java … StubServer [port]} (default 8080). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = new StubServer();
        int bound = server.start(port);
        System.out.println("Stand-in server listening on http://127.0.0.1:" + bound);
    }

    // ----- HTTP -----

    private void serve(HttpExchange exchange) throws IOException {
        Api.Reply reply;
        try {
            reply = route(exchange);
        } catch (Api.ApiError e) {
            reply = error(e.status, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, "internal_error: " + e);
        }
        send(exchange, reply);
    }

    private Api.Reply route(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod().toUpperCase();
        List<String> segments = segments(exchange.getRequestURI().getRawPath());
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        Headers headers = exchange.getRequestHeaders();
        Access.Session session = sessions.get(headers.getFirst("X-ZUMO-AUTH"));

        if (segments.isEmpty()) {
            return json(200, new JsonObject());
        }
        String root = segments.get(0).toLowerCase();
        if (root.equals("tables")) {
            return Tables.handle(this, method, segments.subList(1, segments.size()), query,
                    headers.getFirst("If-Match"), body, session);
        }
        if (root.equals("intake")) {
            return SystemApi.intake(store, method, segments, headers, body);
        }
        if (root.equals("api")) {
            Api.Call call = new Api.Call(this, method, new ArrayList<>(segments.subList(1, segments.size())), query, headers, body);
            call.session = session;
            Object result = api.dispatch(call);
            if (result == null) {
                return error(404, "not_found");
            }
            if (result instanceof Api.Reply) {
                return (Api.Reply) result;
            }
            return json(200, (JsonElement) result);
        }
        return error(404, "not_found");
    }

    private static List<String> segments(String rawPath) throws UnsupportedEncodingException {
        List<String> out = new ArrayList<>();
        if (rawPath == null) {
            return out;
        }
        for (String s : rawPath.split("/")) {
            if (!s.isEmpty()) {
                // a path segment keeps '+' (only query strings use it for spaces)
                out.add(URLDecoder.decode(s.replace("+", "%2B"), "UTF-8"));
            }
        }
        return out;
    }

    static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> out = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return out;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            out.put(k, v);
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, Api.Reply reply) throws IOException {
        Headers h = exchange.getResponseHeaders();
        if (reply.contentType != null) {
            h.set("Content-Type", reply.contentType);
        }
        for (Map.Entry<String, String> e : reply.headers.entrySet()) {
            h.set(e.getKey(), e.getValue());
        }
        byte[] body = reply.body == null ? new byte[0] : reply.body;
        boolean noBody = reply.status == 204 || reply.status == 304 || "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
        exchange.sendResponseHeaders(reply.status, noBody ? -1 : body.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    static Api.Reply json(int status, JsonElement body) {
        return new Api.Reply(status, "application/json; charset=utf-8",
                Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** An error reply: {"message": code, "error": code}. */
    static Api.Reply error(int status, String code) {
        JsonObject o = new JsonObject();
        o.addProperty("message", code);
        o.addProperty("error", code);
        return json(status, o);
    }
}
