/*
 * Stands in for the query shortcuts of the Azure Mobile Services Android client (not served):
 * field(name) starts a query without a table (a sync table's read or pull gives the table).
 */
package com.microsoft.windowsazure.mobileservices.table.query;

public final class QueryOperations {

    private QueryOperations() {
    }

    public static Query field(String fieldName) {
        return new ExecutableQuery<Object>().field(fieldName);
    }
}
