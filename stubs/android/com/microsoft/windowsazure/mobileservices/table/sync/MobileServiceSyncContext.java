/*
 * Stands in for the offline sync context of the Azure Mobile Services Android client (not
 * served). It owns the SQLiteLocalStore and a queue of pending operations kept in that store
 * (table "__operations"; one entry per item: an insert followed by updates stays an insert, an
 * insert followed by a delete is dropped, an update followed by a delete becomes a delete).
 * push() sends the queue in order: insert = POST /tables/{Table}, update = PATCH
 * /tables/{Table}/{id}, delete = DELETE /tables/{Table}/{id}, the two last with If-Match:
 * "{version}" when the local row has a version; the server's answer is written back to the row.
 * pull (MobileServiceSyncTable.pull) pushes first, then pages through
 * GET /tables/{Table}?$filter=..&$orderby=..&$top=50&$skip=n&__includeDeleted=true, writing
 * the rows into the store and removing rows the server marks "deleted": true. With a query id it
 * is incremental: the largest updatedAt seen is kept per table and query id (table "__config"),
 * and the next pull asks for "({filter}) and updatedAt ge datetimeoffset'{it}'" ordered by
 * updatedAt asc. Local work runs on one thread, in call order; push and pull on another.
 */
package com.microsoft.windowsazure.mobileservices.table.sync;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.microsoft.windowsazure.mobileservices.DateSerializer;
import com.microsoft.windowsazure.mobileservices.MainThreadFuture;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.microsoft.windowsazure.mobileservices.MobileServiceException;
import com.microsoft.windowsazure.mobileservices.table.MobileServiceTable;
import com.microsoft.windowsazure.mobileservices.table.query.ExecutableQuery;
import com.microsoft.windowsazure.mobileservices.table.query.Query;
import com.microsoft.windowsazure.mobileservices.table.query.QueryOrder;
import com.microsoft.windowsazure.mobileservices.table.sync.localstore.ColumnDataType;
import com.microsoft.windowsazure.mobileservices.table.sync.localstore.MobileServiceLocalStoreException;
import com.microsoft.windowsazure.mobileservices.table.sync.localstore.SQLiteLocalStore;
import com.microsoft.windowsazure.mobileservices.table.sync.operations.TableOperationError;
import com.microsoft.windowsazure.mobileservices.table.sync.push.MobileServicePushCompletionResult;
import com.microsoft.windowsazure.mobileservices.table.sync.push.MobileServicePushFailedException;
import com.microsoft.windowsazure.mobileservices.table.sync.synchandler.MobileServiceSyncHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

public class MobileServiceSyncContext {

    private static final String OPERATIONS = "__operations";
    private static final String CONFIG = "__config";
    private static final String INSERT = "insert";
    private static final String UPDATE = "update";
    private static final String DELETE = "delete";
    private static final int PAGE_SIZE = 50;

    private final MobileServiceClient client;
    private final ExecutorService localExecutor = oneThread("mobileservices-local");
    private final ExecutorService syncExecutor = oneThread("mobileservices-sync");
    private volatile SQLiteLocalStore store;
    private volatile MobileServiceSyncHandler handler;

    public MobileServiceSyncContext(MobileServiceClient client) {
        this.client = client;
    }

    /**
     * Opens the store and creates its tables (those defined so far, and the queue's own).
     */
    public ListenableFuture<Void> initialize(final SQLiteLocalStore localStore, final MobileServiceSyncHandler syncHandler) {
        return MainThreadFuture.submit(localExecutor, () -> {
            Map<String, ColumnDataType> operations = new HashMap<>();
            operations.put("id", ColumnDataType.String);
            operations.put("tableName", ColumnDataType.String);
            operations.put("itemId", ColumnDataType.String);
            operations.put("kind", ColumnDataType.String);
            operations.put("itemVersion", ColumnDataType.String);
            operations.put("sequence", ColumnDataType.Integer);
            operations.put("changes", ColumnDataType.Integer);
            localStore.defineTable(OPERATIONS, operations);
            Map<String, ColumnDataType> config = new HashMap<>();
            config.put("id", ColumnDataType.String);
            config.put("value", ColumnDataType.String);
            localStore.defineTable(CONFIG, config);
            localStore.initialize();
            handler = syncHandler;
            store = localStore;
            return null;
        });
    }

    public boolean isInitialized() {
        return store != null;
    }

    public SQLiteLocalStore getStore() {
        return store;
    }

    public ListenableFuture<Void> push() {
        return MainThreadFuture.submit(syncExecutor, () -> {
            pushPending();
            return null;
        });
    }

    /**
     * Drops the refused operation from the queue and the item from the local store.
     */
    public void cancelAndDiscardItem(TableOperationError error) throws MobileServiceLocalStoreException {
        SQLiteLocalStore s = requireStore();
        synchronized (s) {
            JsonObject operation = findOperation(s, error.getTableName(), error.getItemId());
            if (operation != null) {
                s.deleteRow(OPERATIONS, operation.get("id").getAsString());
            }
            s.deleteRow(error.getTableName(), error.getItemId());
        }
    }

    // ---- local operations, used by MobileServiceSyncTable (run on the local thread) ----

    <T> ListenableFuture<T> submitLocal(java.util.concurrent.Callable<T> task) {
        return MainThreadFuture.submit(localExecutor, task);
    }

    <T> ListenableFuture<T> submitSync(java.util.concurrent.Callable<T> task) {
        return MainThreadFuture.submit(syncExecutor, task);
    }

    List<JsonObject> read(String table, Query query) throws MobileServiceLocalStoreException {
        return requireStore().read(table, query);
    }

    JsonObject lookUp(String table, String id) throws MobileServiceLocalStoreException {
        return requireStore().lookup(table, id);
    }

    /**
     * Stores a new item (an id is made when it has none) and queues its insert.
     */
    JsonObject insert(String table, JsonObject item) throws MobileServiceLocalStoreException {
        SQLiteLocalStore s = requireStore();
        synchronized (s) {
            JsonElement idElement = item.get("id");
            String id = idElement == null || idElement.isJsonNull() ? null : idElement.getAsString();
            if (id == null) {
                id = UUID.randomUUID().toString();
                item.addProperty("id", id);
            }
            if (s.lookup(table, id) != null) {
                throw new MobileServiceLocalStoreException("An item with id " + id + " is already in " + table);
            }
            s.upsert(table, withoutEmptySystemProperties(item));
            queue(s, table, id, INSERT, null);
            return item;
        }
    }

    /**
     * Writes the item over its row and queues its update.
     */
    void update(String table, JsonObject item) throws MobileServiceLocalStoreException {
        SQLiteLocalStore s = requireStore();
        synchronized (s) {
            JsonElement idElement = item.get("id");
            if (idElement == null || idElement.isJsonNull()) {
                throw new MobileServiceLocalStoreException("The item to update in " + table + " has no id");
            }
            String id = idElement.getAsString();
            JsonObject operation = findOperation(s, table, id);
            if (operation != null && DELETE.equals(operation.get("kind").getAsString())) {
                throw new MobileServiceLocalStoreException("Item " + id + " of " + table + " is deleted");
            }
            s.upsert(table, withoutEmptySystemProperties(item));
            queue(s, table, id, UPDATE, null);
        }
    }

    /**
     * Removes the row and queues its delete (an insert not pushed yet is just dropped).
     */
    void delete(String table, String id) throws MobileServiceLocalStoreException {
        SQLiteLocalStore s = requireStore();
        synchronized (s) {
            JsonObject row = s.lookup(table, id);
            String version = row == null ? null : stringOf(row.get("version"));
            queue(s, table, id, DELETE, version);
            s.deleteRow(table, id);
        }
    }

    /**
     * Adds or merges the queue entry of one item.
     */
    private void queue(SQLiteLocalStore s, String table, String itemId, String kind, String version)
            throws MobileServiceLocalStoreException {
        JsonObject operation = findOperation(s, table, itemId);
        if (operation == null) {
            operation = new JsonObject();
            operation.addProperty("id", UUID.randomUUID().toString());
            operation.addProperty("tableName", table);
            operation.addProperty("itemId", itemId);
            operation.addProperty("kind", kind);
            operation.addProperty("itemVersion", version);
            operation.addProperty("sequence", nextSequence(s));
            operation.addProperty("changes", 0);
            s.upsert(OPERATIONS, operation);
            return;
        }
        String current = operation.get("kind").getAsString();
        if (DELETE.equals(kind) && INSERT.equals(current)) {
            s.deleteRow(OPERATIONS, operation.get("id").getAsString());
            return;
        }
        if (DELETE.equals(kind)) {
            operation.addProperty("kind", DELETE);
            operation.addProperty("itemVersion", version);
        } else if (DELETE.equals(current)) {
            // Inserted again under the id of an item whose delete is still queued: the server
            // still has it, so it is updated there.
            operation.addProperty("kind", UPDATE);
        }
        operation.addProperty("changes", operation.get("changes").getAsLong() + 1);
        s.upsert(OPERATIONS, operation);
    }

    private long nextSequence(SQLiteLocalStore s) throws MobileServiceLocalStoreException {
        List<JsonObject> last = s.read(OPERATIONS,
                new ExecutableQuery<Object>().orderBy("sequence", QueryOrder.Descending).top(1));
        return last.isEmpty() ? 1 : last.get(0).get("sequence").getAsLong() + 1;
    }

    private JsonObject findOperation(SQLiteLocalStore s, String table, String itemId)
            throws MobileServiceLocalStoreException {
        List<JsonObject> found = s.read(OPERATIONS, new ExecutableQuery<Object>()
                .field("tableName").eq(table).and().field("itemId").eq(itemId));
        return found.isEmpty() ? null : found.get(0);
    }

    // ---- push and pull (run on the sync thread) ----

    private void pushPending() throws MobileServicePushFailedException, MobileServiceLocalStoreException {
        SQLiteLocalStore s = requireStore();
        List<TableOperationError> errors = new ArrayList<>();
        Set<String> tried = new HashSet<>();
        while (true) {
            JsonObject operation = null;
            JsonObject row = null;
            synchronized (s) {
                for (JsonObject candidate : s.read(OPERATIONS,
                        new ExecutableQuery<Object>().orderBy("sequence", QueryOrder.Ascending))) {
                    if (!tried.contains(candidate.get("id").getAsString())) {
                        operation = candidate;
                        break;
                    }
                }
                if (operation == null) {
                    break;
                }
                tried.add(operation.get("id").getAsString());
                row = s.lookup(operation.get("tableName").getAsString(), operation.get("itemId").getAsString());
            }
            String table = operation.get("tableName").getAsString();
            String itemId = operation.get("itemId").getAsString();
            try {
                JsonObject serverItem = send(operation, row);
                complete(s, operation, serverItem);
            } catch (MobileServiceException e) {
                if (e.getResponse() != null && e.getResponse().getStatus().code == 401) {
                    throw new MobileServicePushFailedException(new MobileServicePushCompletionResult(errors), e);
                }
                errors.add(new TableOperationError(table, itemId, e.getMessage()));
            } catch (IOException e) {
                throw new MobileServicePushFailedException(new MobileServicePushCompletionResult(errors), e);
            }
        }
        handler.onPushComplete(new MobileServicePushCompletionResult(errors));
    }

    /**
     * Sends one queued operation; the server's copy of the item, or null.
     */
    private JsonObject send(JsonObject operation, JsonObject row) throws IOException, MobileServiceException {
        String table = operation.get("tableName").getAsString();
        String itemId = operation.get("itemId").getAsString();
        String kind = operation.get("kind").getAsString();
        if (DELETE.equals(kind)) {
            try {
                client.execute("DELETE", client.tableUrl(table, itemId), null,
                        MobileServiceTable.ifMatch(stringOf(operation.get("itemVersion"))));
            } catch (MobileServiceException e) {
                if (e.getResponse() == null || e.getResponse().getStatus().code != 404) {
                    throw e;
                }
                // Already gone on the server.
            }
            return null;
        }
        if (row == null) {
            // The item left the store without a delete (a local-only delete): nothing to send.
            return null;
        }
        String version = stringOf(row.get("version"));
        JsonObject body = row.deepCopy();
        MobileServiceTable.stripServerProperties(body);
        String answer = INSERT.equals(kind)
                ? client.execute("POST", client.tableUrl(table, null), body.toString(), null)
                : client.execute("PATCH", client.tableUrl(table, itemId), body.toString(),
                MobileServiceTable.ifMatch(version));
        if (answer == null || answer.trim().isEmpty()) {
            return null;
        }
        JsonElement parsed = JsonParser.parseString(answer);
        return parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
    }

    /**
     * After the server took an operation: drops it from the queue and stores the server's copy,
     * unless the item changed again meanwhile (then only the new version is kept, for If-Match).
     */
    private void complete(SQLiteLocalStore s, JsonObject sent, JsonObject serverItem)
            throws MobileServiceLocalStoreException {
        String table = sent.get("tableName").getAsString();
        String itemId = sent.get("itemId").getAsString();
        String kind = sent.get("kind").getAsString();
        String serverVersion = serverItem == null ? null : stringOf(serverItem.get("version"));
        synchronized (s) {
            JsonObject current = findOperation(s, table, itemId);
            if (current == null) {
                if (INSERT.equals(kind)) {
                    // Deleted locally while its insert was on the way: delete it on the server too.
                    queue(s, table, itemId, DELETE, serverVersion);
                }
                return;
            }
            if (current.get("changes").getAsLong() == sent.get("changes").getAsLong()
                    && current.get("kind").getAsString().equals(kind)) {
                s.deleteRow(OPERATIONS, current.get("id").getAsString());
                if (serverItem != null && !DELETE.equals(kind)) {
                    serverItem.addProperty("id", itemId);
                    s.upsert(table, serverItem);
                }
                return;
            }
            String currentKind = current.get("kind").getAsString();
            if (INSERT.equals(currentKind)) {
                current.addProperty("kind", UPDATE);
                s.upsert(OPERATIONS, current);
            }
            if (serverVersion != null) {
                if (DELETE.equals(currentKind)) {
                    current.addProperty("itemVersion", serverVersion);
                    s.upsert(OPERATIONS, current);
                } else if (s.lookup(table, itemId) != null) {
                    JsonObject version = new JsonObject();
                    version.addProperty("id", itemId);
                    version.addProperty("version", serverVersion);
                    s.upsert(table, version);
                }
            }
        }
    }

    void pull(String table, Query query, String queryId) throws Exception {
        SQLiteLocalStore s = requireStore();
        if (!s.read(OPERATIONS, new ExecutableQuery<Object>().top(1)).isEmpty()) {
            pushPending();
        }
        String filter = query == null ? null : query.toODataFilter();
        String orderBy = query == null ? null : query.toODataOrderBy();
        String tokenKey = null;
        Date maxUpdatedAt = null;
        if (queryId != null) {
            tokenKey = "deltaToken|" + table + "|" + queryId;
            JsonObject token = s.lookup(CONFIG, tokenKey);
            maxUpdatedAt = token == null ? null : DateSerializer.parse(stringOf(token.get("value")));
            if (maxUpdatedAt != null) {
                String since = "updatedAt ge datetimeoffset'" + DateSerializer.format(maxUpdatedAt) + "'";
                filter = filter == null ? since : "(" + filter + ") and " + since;
            }
            orderBy = "updatedAt asc";
        }
        int skip = 0;
        while (true) {
            HttpUrl.Builder url = client.tableUrl(table, null).newBuilder();
            if (filter != null) {
                url.addQueryParameter("$filter", filter);
            }
            if (orderBy != null) {
                url.addQueryParameter("$orderby", orderBy);
            }
            url.addQueryParameter("$top", String.valueOf(PAGE_SIZE));
            url.addQueryParameter("$skip", String.valueOf(skip));
            url.addQueryParameter("__includeDeleted", "true");
            JsonArray rows = JsonParser.parseString(client.execute("GET", url.build(), null, null)).getAsJsonArray();
            synchronized (s) {
                for (JsonElement element : rows) {
                    JsonObject row = element.getAsJsonObject();
                    String id = stringOf(row.get("id"));
                    Date updatedAt = DateSerializer.parse(stringOf(row.get("updatedAt")));
                    if (updatedAt != null && (maxUpdatedAt == null || updatedAt.after(maxUpdatedAt))) {
                        maxUpdatedAt = updatedAt;
                    }
                    if (id == null || findOperation(s, table, id) != null) {
                        // Local changes not pushed yet win over the server's copy.
                        continue;
                    }
                    JsonElement deleted = row.get("deleted");
                    if (deleted != null && !deleted.isJsonNull() && deleted.getAsBoolean()) {
                        s.deleteRow(table, id);
                    } else {
                        s.upsert(table, row);
                    }
                }
                if (tokenKey != null && maxUpdatedAt != null) {
                    JsonObject token = new JsonObject();
                    token.addProperty("id", tokenKey);
                    token.addProperty("value", DateSerializer.format(maxUpdatedAt));
                    s.upsert(CONFIG, token);
                }
            }
            if (rows.size() < PAGE_SIZE) {
                break;
            }
            skip += rows.size();
        }
    }

    /**
     * One thread, so tasks run in the order given; it ends when idle, as contexts are dropped
     * with their clients.
     */
    private static ExecutorService oneThread(String name) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), MainThreadFuture.daemonThreads(name));
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    private SQLiteLocalStore requireStore() throws MobileServiceLocalStoreException {
        SQLiteLocalStore s = store;
        if (s == null) {
            throw new MobileServiceLocalStoreException("The sync context is not initialized");
        }
        return s;
    }

    /**
     * The item without system properties that are null, so a local write keeps the stored ones.
     */
    private static JsonObject withoutEmptySystemProperties(JsonObject item) {
        JsonObject copy = item.deepCopy();
        for (String name : new String[]{"version", "createdAt", "updatedAt", "deleted"}) {
            JsonElement value = copy.get(name);
            if (value != null && value.isJsonNull()) {
                copy.remove(name);
            }
        }
        return copy;
    }

    private static String stringOf(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
