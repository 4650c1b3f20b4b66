/*
 * Stands in for the online table of the Azure Mobile Services Android client (not served): each
 * call goes straight to the server. insert = POST {appUrl}/tables/{Table}, update = PATCH
 * {appUrl}/tables/{Table}/{id} with If-Match: "{version}" when the item has a version, delete =
 * DELETE {appUrl}/tables/{Table}/{id}. The server-kept properties createdAt, updatedAt, deleted and
 * version are not sent in bodies. where() starts a query on this table.
 */
package com.microsoft.windowsazure.mobileservices.table;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.microsoft.windowsazure.mobileservices.MainThreadFuture;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.microsoft.windowsazure.mobileservices.table.query.ExecutableQuery;
import com.microsoft.windowsazure.mobileservices.table.query.Query;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MobileServiceTable<E> {

    private static final ExecutorService NETWORK =
            Executors.newCachedThreadPool(MainThreadFuture.daemonThreads("mobileservices-table"));

    private final String name;
    private final MobileServiceClient client;
    private final Class<E> clazz;

    public MobileServiceTable(String name, MobileServiceClient client, Class<E> clazz) {
        this.name = name;
        this.client = client;
        this.clazz = clazz;
    }

    public ExecutableQuery<E> where() {
        return new ExecutableQuery<E>().tableName(name);
    }

    /**
     * A query on this table whose filter is the given query, in parentheses.
     */
    public ExecutableQuery<E> where(Query query) {
        return where().and(query);
    }

    public ListenableFuture<E> insert(final E item) {
        return MainThreadFuture.submit(NETWORK, () -> {
            JsonObject json = client.getItemGson().toJsonTree(item).getAsJsonObject();
            stripServerProperties(json);
            JsonElement id = json.get("id");
            if (id != null && id.isJsonNull()) {
                json.remove("id");
            }
            return readItem(client.execute("POST", client.tableUrl(name, null), json.toString(), null));
        });
    }

    public ListenableFuture<E> update(final E item) {
        return MainThreadFuture.submit(NETWORK, () -> {
            JsonObject json = client.getItemGson().toJsonTree(item).getAsJsonObject();
            String id = stringOf(json.get("id"));
            if (id == null) {
                throw new IllegalArgumentException("The item to update has no id");
            }
            String version = stringOf(json.get("version"));
            stripServerProperties(json);
            return readItem(client.execute("PATCH", client.tableUrl(name, id), json.toString(), ifMatch(version)));
        });
    }

    public ListenableFuture<Void> delete(final String id) {
        return MainThreadFuture.submit(NETWORK, () -> {
            client.execute("DELETE", client.tableUrl(name, id), null, null);
            return null;
        });
    }

    private E readItem(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        return client.getItemGson().fromJson(text, clazz);
    }

    /**
     * Removes the properties the server keeps itself; version travels as If-Match.
     */
    public static void stripServerProperties(JsonObject json) {
        json.remove("createdAt");
        json.remove("updatedAt");
        json.remove("deleted");
        json.remove("version");
    }

    public static Map<String, String> ifMatch(String version) {
        return version == null ? null : Collections.singletonMap("If-Match", "\"" + version + "\"");
    }

    private static String stringOf(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
