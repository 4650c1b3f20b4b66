/*
 * Stands in for the push handler of the Azure Mobile Services Android client (not served): the
 * sync context hands it the outcome of every push that ran through all pending operations.
 */
package com.microsoft.windowsazure.mobileservices.table.sync.synchandler;

import com.microsoft.windowsazure.mobileservices.table.sync.push.MobileServicePushCompletionResult;
import com.microsoft.windowsazure.mobileservices.table.sync.push.MobileServicePushFailedException;

public interface MobileServiceSyncHandler {

    void onPushComplete(MobileServicePushCompletionResult result) throws MobileServicePushFailedException;
}
