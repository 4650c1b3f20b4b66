/*
 * Stands in for a refused table operation of the Azure Mobile Services Android client (not
 * served): which item of which table, and the server's message (the response body, or the reason
 * phrase when it is empty). MobileServiceSyncContext.cancelAndDiscardItem takes it.
 */
package com.microsoft.windowsazure.mobileservices.table.sync.operations;

public class TableOperationError {

    private final String tableName;
    private final String itemId;
    private final String errorMessage;

    public TableOperationError(String tableName, String itemId, String errorMessage) {
        this.tableName = tableName;
        this.itemId = itemId;
        this.errorMessage = errorMessage;
    }

    public String getTableName() {
        return tableName;
    }

    public String getItemId() {
        return itemId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
