/*
 * Stands in for the default push handler of the Azure Mobile Services Android client (not
 * served): a push with failed operations fails with MobileServicePushFailedException; the failed
 * operations stay queued until the app cancels them or a later push succeeds.
 */
package com.microsoft.windowsazure.mobileservices.table.sync.synchandler;

import com.microsoft.windowsazure.mobileservices.table.sync.push.MobileServicePushCompletionResult;
import com.microsoft.windowsazure.mobileservices.table.sync.push.MobileServicePushFailedException;

public class SimpleSyncHandler implements MobileServiceSyncHandler {

    @Override
    public void onPushComplete(MobileServicePushCompletionResult result) throws MobileServicePushFailedException {
        if (!result.getOperationErrors().isEmpty()) {
            throw new MobileServicePushFailedException(result, null);
        }
    }
}
