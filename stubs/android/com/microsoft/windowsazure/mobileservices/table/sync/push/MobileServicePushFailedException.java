/*
 * Stands in for the push failure of the Azure Mobile Services Android client (not served): either
 * the server refused operations (listed in the completion result) or the push stopped early (no
 * connection, 401); then the cause is the IOException or MobileServiceException that stopped it.
 */
package com.microsoft.windowsazure.mobileservices.table.sync.push;

import com.microsoft.windowsazure.mobileservices.table.sync.operations.TableOperationError;

public class MobileServicePushFailedException extends Exception {

    private final MobileServicePushCompletionResult pushCompletionResult;

    public MobileServicePushFailedException(MobileServicePushCompletionResult result, Throwable cause) {
        super(message(result, cause), cause);
        this.pushCompletionResult = result;
    }

    public MobileServicePushCompletionResult getPushCompletionResult() {
        return pushCompletionResult;
    }

    private static String message(MobileServicePushCompletionResult result, Throwable cause) {
        if (cause != null) {
            return "Push stopped: " + cause.getMessage();
        }
        StringBuilder message = new StringBuilder("Push failed for ")
                .append(result.getOperationErrors().size()).append(" operation(s)");
        for (TableOperationError error : result.getOperationErrors()) {
            message.append("; ").append(error.getTableName()).append('/').append(error.getItemId())
                    .append(": ").append(error.getErrorMessage());
        }
        return message.toString();
    }
}
