/*
 * Stands in for the column types of the Azure Mobile Services Android client's local store (not
 * served). SQLiteLocalStore keeps String as TEXT, Boolean as INTEGER 1/0, Integer as INTEGER,
 * Real as REAL, Date as INTEGER epoch milliseconds and Other (arrays, objects) as JSON TEXT.
 */
package com.microsoft.windowsazure.mobileservices.table.sync.localstore;

public enum ColumnDataType {
    String,
    Boolean,
    Integer,
    Real,
    Date,
    Other
}
