/*
 * Stands in for the push outcome of the Azure Mobile Services Android client (not served): the
 * operations the server refused in one push.
 */
package com.microsoft.windowsazure.mobileservices.table.sync.push;

import com.microsoft.windowsazure.mobileservices.table.sync.operations.TableOperationError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobileServicePushCompletionResult {

    private final List<TableOperationError> operationErrors;

    public MobileServicePushCompletionResult(List<TableOperationError> operationErrors) {
        this.operationErrors = Collections.unmodifiableList(new ArrayList<>(operationErrors));
    }

    public List<TableOperationError> getOperationErrors() {
        return operationErrors;
    }
}
