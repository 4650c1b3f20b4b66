/*
 * Adapts a Guava future callback to a RemoteFacade.Listener: a success passes straight through,
 * while a failed push has each failed operation cancelled and discarded from the sync context
 * before the push is run again. If that new push throws, onFailure calls itself with the original
 * exception until the attempt counter reaches ten. A retried push that completes still reports
 * failure to the listener, carrying the last operation's error message when one exists.
 */
package com.eldatro.schoolfox.data.facades;

import com.google.common.util.concurrent.FutureCallback;
import com.microsoft.windowsazure.mobileservices.table.sync.MobileServiceSyncContext;
import com.microsoft.windowsazure.mobileservices.table.sync.operations.TableOperationError;
import com.microsoft.windowsazure.mobileservices.table.sync.push.MobileServicePushCompletionResult;
import com.microsoft.windowsazure.mobileservices.table.sync.push.MobileServicePushFailedException;

/**
 * Wrapper for a listener: when a push fails, the failed operations are
 * discarded from the local sync queue and the push is retried.
 */
public class ConflictResolverFutureCallback<T> implements FutureCallback<T> {

    private final RemoteFacade.Listener<T> listener;
    private final MobileServiceSyncContext syncContext;
    /**
     * Counts every onFailure entry, including the recursive ones made by the retry below, which
     * stops once it reaches 10.
     */
    private int attempts = 0;

    public ConflictResolverFutureCallback(RemoteFacade.Listener<T> listener, MobileServiceSyncContext syncContext) {
        this.listener = listener;
        this.syncContext = syncContext;
    }

    @Override
    public void onSuccess(T result) {
        listener.onSuccess(result);
    }

    @Override
    public void onFailure(Throwable t) {
        attempts++;
        if (t instanceof MobileServicePushFailedException) {
            MobileServicePushFailedException ex = (MobileServicePushFailedException)t;
            MobileServicePushCompletionResult pushCompletionResult = ex.getPushCompletionResult();

            String errorMessage = null;
            // errorMessage keeps only the last operation's message; if discarding any item throws,
            // the listener gets that throwable and no push is tried.
            for (TableOperationError error : pushCompletionResult.getOperationErrors()) {
                errorMessage = error.getErrorMessage();
                try {
                    syncContext.cancelAndDiscardItem(error);
                } catch (Throwable throwable) {
                    listener.onFailed(throwable);
                    return;
                }
            }

            try {
                // get() blocks until the retried push finishes, so the calling thread waits on it.
                syncContext.push().get();
            } catch (Throwable throwable) {
                // Example: the first call makes attempts 1, nine nested calls raise it to 10, and
                // that tenth call reports the push error instead of recursing.
                if (attempts < 10) {
                    onFailure(t);
                } else {
                    listener.onFailed(throwable);
                }
                return;
            }

            // Even after a successful retry the listener hears failure, because the failed
            // operations were dropped locally rather than applied.
            if (errorMessage != null) {
                listener.onFailed(new Exception(errorMessage));
            } else {
                listener.onFailed(t);
            }
        } else {
            listener.onFailed(t);
        }
    }
}
