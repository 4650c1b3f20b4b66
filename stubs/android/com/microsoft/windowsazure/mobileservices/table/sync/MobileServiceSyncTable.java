/*
 * Stands in for the offline table of the Azure Mobile Services Android client (not served).
 * read, lookUp, insert, update and delete work on the local SQLite store (the three last also
 * queue the change for MobileServiceSyncContext.push()); pull fetches the server's rows into the
 * store (see MobileServiceSyncContext). The table's name, not a query's, decides where reads and
 * pulls go.
 */
package com.microsoft.windowsazure.mobileservices.table.sync;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.microsoft.windowsazure.mobileservices.table.query.Query;

import java.util.ArrayList;
import java.util.List;

public class MobileServiceSyncTable<E> {

    private final String name;
    private final MobileServiceClient client;
    private final Class<E> clazz;

    public MobileServiceSyncTable(String name, MobileServiceClient client, Class<E> clazz) {
        this.name = name;
        this.client = client;
        this.clazz = clazz;
    }

    public ListenableFuture<Void> pull(Query query) {
        return pull(query, null);
    }

    /**
     * With a query id the pull is incremental: only rows updated since the last pull under that
     * id are fetched.
     */
    public ListenableFuture<Void> pull(final Query query, final String queryId) {
        final MobileServiceSyncContext context = client.getSyncContext();
        return context.submitSync(() -> {
            context.pull(name, query, queryId);
            return null;
        });
    }

    /**
     * Local rows matching the query (all rows for null).
     */
    public ListenableFuture<List<E>> read(final Query query) {
        final MobileServiceSyncContext context = client.getSyncContext();
        return context.submitLocal(() -> {
            Gson gson = client.getItemGson();
            List<E> items = new ArrayList<>();
            for (JsonObject row : context.read(name, query)) {
                items.add(gson.fromJson(row, clazz));
            }
            return items;
        });
    }

    /**
     * The local item with this id, or null.
     */
    public ListenableFuture<E> lookUp(final String id) {
        final MobileServiceSyncContext context = client.getSyncContext();
        return context.submitLocal(() -> {
            JsonObject row = context.lookUp(name, id);
            return row == null ? null : client.getItemGson().fromJson(row, clazz);
        });
    }

    /**
     * Stores the item (with a new id when it has none) and queues its insert; the result is the
     * item with its id.
     */
    public ListenableFuture<E> insert(final E item) {
        final MobileServiceSyncContext context = client.getSyncContext();
        return context.submitLocal(() -> {
            Gson gson = client.getItemGson();
            JsonObject stored = context.insert(name, gson.toJsonTree(item).getAsJsonObject());
            return gson.fromJson(stored, clazz);
        });
    }

    public ListenableFuture<Void> update(final E item) {
        final MobileServiceSyncContext context = client.getSyncContext();
        return context.submitLocal(() -> {
            context.update(name, client.getItemGson().toJsonTree(item).getAsJsonObject());
            return null;
        });
    }

    public ListenableFuture<Void> delete(final String id) {
        final MobileServiceSyncContext context = client.getSyncContext();
        return context.submitLocal(() -> {
            context.delete(name, id);
            return null;
        });
    }
}
