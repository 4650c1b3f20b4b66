/*
 * Stands in for the SQLite local store of the Azure Mobile Services Android client (not served).
 * A real SQLite database (android.database.sqlite) in the app's database directory, under the
 * name given: defineTable records a table's columns, initialize (run by the sync context) creates
 * the tables, adding columns a table lacks. Rows are JSON objects on the way in and out; only the
 * defined columns are kept (see ColumnDataType for how each type is stored). Queries run as SQL
 * with the values as parameters. delete(query) removes rows locally only, queuing nothing.
 */
package com.microsoft.windowsazure.mobileservices.table.sync.localstore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.microsoft.windowsazure.mobileservices.DateSerializer;
import com.microsoft.windowsazure.mobileservices.table.query.Query;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Keeps table definitions in memory until initialize() opens the database and sets the database
 * field; after that, defineTable refuses new tables. Every other public method is synchronized on
 * the store and fails until that field is set. Column names from items and cursors are matched to
 * the definitions case-insensitively, and upsert tries an update by id before it inserts.
 */
public class SQLiteLocalStore {

    private final SQLiteOpenHelper helper;
    /**
     * Table name -> (lower-case column name -> column name as defined, type).
     */
    private final Map<String, Map<String, Column>> tables = new LinkedHashMap<>();
    private SQLiteDatabase database;

    public SQLiteLocalStore(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int dbVersion) {
        helper = new SQLiteOpenHelper(context, dbName, factory, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created by initialize() from the definitions.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // initialize() adds the columns a table lacks.
            }
        };
    }

    public synchronized void defineTable(String tableName, Map<String, ColumnDataType> columns)
            throws MobileServiceLocalStoreException {
        if (database != null) {
            throw new MobileServiceLocalStoreException("The store is already initialized: " + tableName);
        }
        Map<String, Column> definition = new LinkedHashMap<>();
        for (Map.Entry<String, ColumnDataType> entry : columns.entrySet()) {
            definition.put(entry.getKey().toLowerCase(Locale.ROOT), new Column(entry.getKey(), entry.getValue()));
        }
        if (!definition.containsKey("id")) {
            throw new MobileServiceLocalStoreException("Table " + tableName + " has no id column");
        }
        tables.put(tableName, definition);
    }

    /**
     * Opens the database and creates every defined table.
     */
    public synchronized void initialize() throws MobileServiceLocalStoreException {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            for (Map.Entry<String, Map<String, Column>> table : tables.entrySet()) {
                StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                        .append(Query.quote(table.getKey())).append(" (");
                boolean first = true;
                for (Column column : table.getValue().values()) {
                    if (!first) {
                        create.append(", ");
                    }
                    first = false;
                    create.append(Query.quote(column.name)).append(' ').append(column.sqlType());
                    if ("id".equalsIgnoreCase(column.name)) {
                        create.append(" PRIMARY KEY");
                    }
                }
                db.execSQL(create.append(')').toString());

                Set<String> existing = new HashSet<>();
                try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + Query.quote(table.getKey()) + ")", null)) {
                    int nameIndex = cursor.getColumnIndexOrThrow("name");
                    while (cursor.moveToNext()) {
                        existing.add(cursor.getString(nameIndex).toLowerCase(Locale.ROOT));
                    }
                }
                for (Map.Entry<String, Column> column : table.getValue().entrySet()) {
                    if (!existing.contains(column.getKey())) {
                        db.execSQL("ALTER TABLE " + Query.quote(table.getKey()) + " ADD COLUMN "
                                + Query.quote(column.getValue().name) + " " + column.getValue().sqlType());
                    }
                }
            }
            database = db;
        } catch (SQLiteException e) {
            throw new MobileServiceLocalStoreException(e);
        }
    }

    /**
     * Deletes the rows of query.getTableName() that match the query's filter (all rows without a
     * filter).
     */
    public synchronized void delete(Query query) throws MobileServiceLocalStoreException {
        String table = query.getTableName();
        definition(table);
        List<String> args = new ArrayList<>();
        String where = query.toSqlWhere(args);
        try {
            db().delete(Query.quote(table), where, args.toArray(new String[0]));
        } catch (SQLiteException e) {
            throw new MobileServiceLocalStoreException(e);
        }
    }

    /**
     * Rows of the table that match the query (all rows for a null query), in its order, limited
     * by its top, with only its selected columns when it has a selection.
     */
    public synchronized List<JsonObject> read(String table, Query query) throws MobileServiceLocalStoreException {
        Map<String, Column> definition = definition(table);
        List<String> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT ");
        if (query != null && !query.getSelection().isEmpty()) {
            boolean first = true;
            for (String field : query.getSelection()) {
                sql.append(first ? "" : ", ").append(Query.quote(field));
                first = false;
            }
        } else {
            sql.append('*');
        }
        sql.append(" FROM ").append(Query.quote(table));
        if (query != null) {
            String where = query.toSqlWhere(args);
            if (where != null) {
                sql.append(" WHERE ").append(where);
            }
            String order = query.toSqlOrderBy();
            if (order != null) {
                sql.append(" ORDER BY ").append(order);
            }
            if (query.getTop() != null) {
                sql.append(" LIMIT ").append(Math.max(0, query.getTop()));
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        try (Cursor cursor = db().rawQuery(sql.toString(), args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                rows.add(toJson(cursor, definition));
            }
        } catch (SQLiteException e) {
            throw new MobileServiceLocalStoreException(e);
        }
        return rows;
    }

    /**
     * The row with this id, or null.
     */
    public synchronized JsonObject lookup(String table, String id) throws MobileServiceLocalStoreException {
        Map<String, Column> definition = definition(table);
        try (Cursor cursor = db().rawQuery("SELECT * FROM " + Query.quote(table) + " WHERE \"id\" = ?",
                new String[]{id})) {
            return cursor.moveToNext() ? toJson(cursor, definition) : null;
        } catch (SQLiteException e) {
            throw new MobileServiceLocalStoreException(e);
        }
    }

    /**
     * Inserts the item, or updates the row with its id: the defined columns the item names are
     * written (a JSON null clears one), the others stay as they are.
     */
    public synchronized void upsert(String table, JsonObject item) throws MobileServiceLocalStoreException {
        Map<String, Column> definition = definition(table);
        JsonElement idElement = item.get("id");
        if (idElement == null || idElement.isJsonNull()) {
            throw new MobileServiceLocalStoreException("An item of " + table + " has no id");
        }
        String id = idElement.getAsString();
        ContentValues values = new ContentValues();
        for (Map.Entry<String, JsonElement> entry : item.entrySet()) {
            Column column = definition.get(entry.getKey().toLowerCase(Locale.ROOT));
            if (column != null) {
                column.put(values, entry.getValue());
            }
        }
        try {
            int updated = db().update(Query.quote(table), values, "\"id\" = ?", new String[]{id});
            if (updated == 0) {
                db().insertOrThrow(Query.quote(table), null, values);
            }
        } catch (SQLiteException e) {
            throw new MobileServiceLocalStoreException(e);
        }
    }

    public synchronized void deleteRow(String table, String id) throws MobileServiceLocalStoreException {
        definition(table);
        try {
            db().delete(Query.quote(table), "\"id\" = ?", new String[]{id});
        } catch (SQLiteException e) {
            throw new MobileServiceLocalStoreException(e);
        }
    }

    private Map<String, Column> definition(String table) throws MobileServiceLocalStoreException {
        Map<String, Column> definition = table == null ? null : tables.get(table);
        if (definition == null) {
            throw new MobileServiceLocalStoreException("Table " + table + " is not defined in the local store");
        }
        return definition;
    }

    private SQLiteDatabase db() throws MobileServiceLocalStoreException {
        if (database == null) {
            throw new MobileServiceLocalStoreException("The local store is not initialized");
        }
        return database;
    }

    private static JsonObject toJson(Cursor cursor, Map<String, Column> definition) {
        JsonObject item = new JsonObject();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            if (cursor.isNull(i)) {
                continue;
            }
            String name = cursor.getColumnName(i);
            Column column = definition.get(name.toLowerCase(Locale.ROOT));
            ColumnDataType type = column == null ? ColumnDataType.String : column.type;
            String key = column == null ? name : column.name;
            boolean text = cursor.getType(i) == Cursor.FIELD_TYPE_STRING;
            switch (type) {
                case Boolean:
                    item.addProperty(key, text ? java.lang.Boolean.parseBoolean(cursor.getString(i)) : cursor.getLong(i) != 0);
                    break;
                case Integer:
                    item.add(key, text ? new JsonPrimitive(cursor.getString(i)) : new JsonPrimitive(cursor.getLong(i)));
                    break;
                case Real:
                    item.add(key, text ? new JsonPrimitive(cursor.getString(i)) : new JsonPrimitive(cursor.getDouble(i)));
                    break;
                case Date:
                    item.addProperty(key, text ? cursor.getString(i) : DateSerializer.format(new Date(cursor.getLong(i))));
                    break;
                case Other:
                    String json = cursor.getString(i);
                    try {
                        item.add(key, JsonParser.parseString(json));
                    } catch (JsonParseException e) {
                        item.addProperty(key, json);
                    }
                    break;
                default:
                    item.addProperty(key, cursor.getString(i));
                    break;
            }
        }
        return item;
    }

    private static final class Column {
        final String name;
        final ColumnDataType type;

        Column(String name, ColumnDataType type) {
            this.name = name;
            this.type = type;
        }

        String sqlType() {
            switch (type) {
                case Boolean:
                case Integer:
                case Date:
                    return "INTEGER";
                case Real:
                    return "REAL";
                default:
                    return "TEXT";
            }
        }

        /**
         * Writes the value under the quoted column name ("order" is an SQL word).
         */
        void put(ContentValues values, JsonElement value) {
            String name = Query.quote(this.name);
            if (value == null || value.isJsonNull()) {
                values.putNull(name);
                return;
            }
            if (type == ColumnDataType.Other) {
                values.put(name, value.toString());
                return;
            }
            if (!value.isJsonPrimitive()) {
                values.put(name, value.toString());
                return;
            }
            JsonPrimitive primitive = value.getAsJsonPrimitive();
            switch (type) {
                case Boolean:
                    if (primitive.isBoolean()) {
                        values.put(name, primitive.getAsBoolean() ? 1 : 0);
                    } else if (primitive.isNumber()) {
                        values.put(name, primitive.getAsDouble() != 0 ? 1 : 0);
                    } else {
                        values.put(name, java.lang.Boolean.parseBoolean(primitive.getAsString()) ? 1 : 0);
                    }
                    break;
                case Integer:
                    if (primitive.isNumber()) {
                        values.put(name, primitive.getAsLong());
                    } else if (primitive.isBoolean()) {
                        values.put(name, primitive.getAsBoolean() ? 1 : 0);
                    } else {
                        values.put(name, primitive.getAsString());
                    }
                    break;
                case Real:
                    if (primitive.isNumber()) {
                        values.put(name, primitive.getAsDouble());
                    } else {
                        values.put(name, primitive.getAsString());
                    }
                    break;
                case Date:
                    if (primitive.isNumber()) {
                        values.put(name, primitive.getAsLong());
                    } else {
                        Date date = DateSerializer.parse(primitive.getAsString());
                        if (date != null) {
                            values.put(name, date.getTime());
                        } else {
                            values.put(name, primitive.getAsString());
                        }
                    }
                    break;
                default:
                    values.put(name, primitive.getAsString());
                    break;
            }
        }
    }
}
