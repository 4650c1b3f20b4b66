/*
 * Stands in for the client of the Azure Mobile Services Android SDK (not served). It speaks the
 * table and custom-API protocol of the stand-in server (analysis/endpoints.md, "Conventions"):
 * custom APIs at {appUrl}/api/{name}, tables at {appUrl}/tables/{Table}[/{id}], JSON bodies with
 * ISO-8601 UTC dates, and on every request the headers ZUMO-API-VERSION: 2.0.0 and, when a user
 * with a token is set, X-ZUMO-AUTH: {token}. Requests go through the OkHttpClient of the factory
 * the app sets, so its interceptors add their headers. Only the members the app calls are here.
 */
package com.microsoft.windowsazure.mobileservices;

import android.content.Context;
import android.util.Pair;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceUser;
import com.microsoft.windowsazure.mobileservices.http.OkHttpClientFactory;
import com.microsoft.windowsazure.mobileservices.http.ServiceFilterResponse;
import com.microsoft.windowsazure.mobileservices.table.MobileServiceTable;
import com.microsoft.windowsazure.mobileservices.table.sync.MobileServiceSyncContext;
import com.microsoft.windowsazure.mobileservices.table.sync.MobileServiceSyncTable;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The invokeApi overloads end in the five-argument one, which runs on a shared daemon pool, builds
 * {appUrl}/api/{name} with the parameters as query values, sends through execute and reads the
 * text with readResult. There, blank text gives null, a JsonElement or String target takes text
 * that is no JSON as a string primitive, and other types use a fresh Gson from the shared builder.
 * execute sets the caller's headers last, so they replace fixed ones of the same name, and takes
 * its OkHttpClient lazily from the factory; setting a new factory drops the cached client.
 */
public class MobileServiceClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final ExecutorService NETWORK =
            Executors.newCachedThreadPool(MainThreadFuture.daemonThreads("mobileservices-http"));

    private final HttpUrl appUrl;
    private final Context context;
    private final GsonBuilder gsonBuilder;
    private final Gson itemGson;
    private final MobileServiceSyncContext syncContext;
    private volatile OkHttpClientFactory httpClientFactory;
    private OkHttpClient httpClient;
    private volatile MobileServiceUser currentUser;

    public MobileServiceClient(String appUrl, Context context) throws MalformedURLException {
        HttpUrl url = appUrl == null ? null : HttpUrl.parse(appUrl);
        if (url == null) {
            throw new MalformedURLException("Not an http(s) URL: " + appUrl);
        }
        this.appUrl = url;
        this.context = context;
        this.gsonBuilder = new GsonBuilder().registerTypeAdapter(Date.class, new DateSerializer());
        // Table items keep their null fields, so an update can clear a column.
        this.itemGson = new GsonBuilder().registerTypeAdapter(Date.class, new DateSerializer())
                .serializeNulls().create();
        this.syncContext = new MobileServiceSyncContext(this);
    }

    public Context getContext() {
        return context;
    }

    public GsonBuilder getGsonBuilder() {
        return gsonBuilder;
    }

    public void setCurrentUser(MobileServiceUser user) {
        this.currentUser = user;
    }

    public synchronized void setAndroidHttpClientFactory(OkHttpClientFactory factory) {
        this.httpClientFactory = factory;
        this.httpClient = null;
    }

    public MobileServiceSyncContext getSyncContext() {
        return syncContext;
    }

    public <E> MobileServiceTable<E> getTable(Class<E> clazz) {
        return getTable(clazz.getSimpleName(), clazz);
    }

    public <E> MobileServiceTable<E> getTable(String name, Class<E> clazz) {
        return new MobileServiceTable<>(name, this, clazz);
    }

    public <E> MobileServiceSyncTable<E> getSyncTable(Class<E> clazz) {
        return getSyncTable(clazz.getSimpleName(), clazz);
    }

    public <E> MobileServiceSyncTable<E> getSyncTable(String name, Class<E> clazz) {
        return new MobileServiceSyncTable<>(name, this, clazz);
    }

    /**
     * POST {appUrl}/api/{apiName} without a body.
     */
    public ListenableFuture<JsonElement> invokeApi(String apiName) {
        return invokeApi(apiName, (JsonElement) null);
    }

    /**
     * POST {appUrl}/api/{apiName} with a JSON body.
     */
    public ListenableFuture<JsonElement> invokeApi(String apiName, JsonElement body) {
        return invokeApi(apiName, body, "POST", null);
    }

    public ListenableFuture<JsonElement> invokeApi(String apiName, JsonElement body, String httpMethod,
                                                   List<Pair<String, String>> parameters) {
        return invokeApi(apiName, body, httpMethod, parameters, JsonElement.class);
    }

    public <E> ListenableFuture<E> invokeApi(String apiName, String httpMethod,
                                             List<Pair<String, String>> parameters, Class<E> clazz) {
        return invokeApi(apiName, null, httpMethod, parameters, clazz);
    }

    /**
     * The body is sent as JSON (a JsonElement as it is, any other object through the client's
     * Gson); the answer is read into clazz. Parameters are added to the query string.
     */
    public <E> ListenableFuture<E> invokeApi(final String apiName, final Object body, final String httpMethod,
                                             final List<Pair<String, String>> parameters, final Class<E> clazz) {
        return MainThreadFuture.submit(NETWORK, () -> {
            HttpUrl url = HttpUrl.parse(appUrl.toString().replaceAll("/+$", "") + "/api/" + apiName);
            if (url == null) {
                throw new IllegalArgumentException("Bad API name: " + apiName);
            }
            HttpUrl.Builder builder = url.newBuilder();
            if (parameters != null) {
                for (Pair<String, String> parameter : parameters) {
                    builder.addQueryParameter(parameter.first, parameter.second);
                }
            }
            String json = null;
            if (body instanceof JsonElement) {
                json = body.toString();
            } else if (body != null) {
                json = gsonBuilder.create().toJson(body);
            }
            String method = httpMethod == null ? "POST" : httpMethod.toUpperCase(java.util.Locale.ROOT);
            return readResult(execute(method, builder.build(), json, null), clazz);
        });
    }

    private <E> E readResult(String text, Class<E> clazz) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        if (clazz == JsonElement.class || clazz == String.class) {
            JsonElement element;
            try {
                element = JsonParser.parseString(text);
            } catch (JsonParseException e) {
                element = new JsonPrimitive(text);
            }
            if (clazz == String.class) {
                return clazz.cast(element.isJsonPrimitive() ? element.getAsString() : element.toString());
            }
            return clazz.cast(element);
        }
        return gsonBuilder.create().fromJson(text, clazz);
    }

    /**
     * {appUrl}/tables/{table}, or {appUrl}/tables/{table}/{id} when id is given.
     */
    public HttpUrl tableUrl(String table, String id) {
        HttpUrl.Builder builder = appUrl.newBuilder();
        List<String> segments = appUrl.pathSegments();
        if (!segments.isEmpty() && segments.get(segments.size() - 1).isEmpty()) {
            builder.removePathSegment(segments.size() - 1);
        }
        builder.addPathSegment("tables").addPathSegment(table);
        if (id != null) {
            builder.addPathSegment(id);
        }
        return builder.build();
    }

    /**
     * Gson for table items: the client's date format, null fields kept.
     */
    public Gson getItemGson() {
        return itemGson;
    }

    /**
     * Sends one request and returns the response body (empty string when none). A status of 400
     * or more becomes a MobileServiceException; a failed connection an IOException.
     */
    public String execute(String method, HttpUrl url, String jsonBody, Map<String, String> headers)
            throws IOException, MobileServiceException {
        RequestBody requestBody = null;
        if (!"GET".equals(method) && !"DELETE".equals(method) && !"HEAD".equals(method)) {
            requestBody = RequestBody.create(JSON, jsonBody == null ? "" : jsonBody);
        }
        Request.Builder request = new Request.Builder()
                .url(url)
                .method(method, requestBody)
                .header("Accept", "application/json")
                .header("ZUMO-API-VERSION", "2.0.0");
        MobileServiceUser user = currentUser;
        if (user != null && user.getAuthenticationToken() != null && !user.getAuthenticationToken().isEmpty()) {
            request.header("X-ZUMO-AUTH", user.getAuthenticationToken());
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
        }
        try (Response response = httpClient().newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            if (response.code() >= 400) {
                String message = text.trim().isEmpty() ? response.message() : text;
                throw new MobileServiceException(message,
                        new ServiceFilterResponse(response.code(), response.message()));
            }
            return text;
        }
    }

    private synchronized OkHttpClient httpClient() {
        if (httpClient == null) {
            OkHttpClientFactory factory = httpClientFactory;
            httpClient = factory != null ? factory.createOkHttpClient() : new OkHttpClient();
        }
        return httpClient;
    }
}
