/*
 * Stands in for the sort direction of the Azure Mobile Services Android client (not served).
 */
package com.microsoft.windowsazure.mobileservices.table.query;

public enum QueryOrder {
    Ascending,
    Descending
}
