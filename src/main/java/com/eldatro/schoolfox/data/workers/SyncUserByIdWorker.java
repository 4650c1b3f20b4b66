/*
 * newWorker builds a one-time request that waits for a connected network, carries the user id in
 * its input data under BUNDLE_USER_ID and is tagged with TAG. WorkManager then constructs the
 * worker, which takes the RemoteFacade instance, and doWork reads the id back, syncs that single
 * id and posts FinishEvent. If anything throws, the work fails and no event is posted.
 */
package com.eldatro.schoolfox.data.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;

/**
 * Pulls the Users row of one user (the logged-in user after a token check) into the local store
 * and posts a sticky FinishEvent.
 */
public class SyncUserByIdWorker extends Worker {

    public static final String TAG = "SyncUserByIdWorker";

    /**
     * newWorker writes the id under this key and doWork reads it back, so both must use the same
     * constant.
     */
    private static final String BUNDLE_USER_ID = "BUNDLE_USER_ID";

    private final RemoteFacade remoteFacade;

    public SyncUserByIdWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.remoteFacade = RemoteFacade_.getInstance_(context);
    }

    @NonNull
    @Override
    public Result doWork() {
        final String userId = getInputData().getString(BUNDLE_USER_ID);

        try {
            // Without a user id there is nothing to pull; the work still succeeds.
            if (userId != null) {
                // syncUsers takes an array, so the one id is wrapped in a one-element array.
                remoteFacade.syncUsers(new String[]{userId});
            }

            // Reached only when syncUsers did not throw.
            SchoolFoxApplication.getEventBus().postSticky(new FinishEvent());
            return Result.success();
        } catch (Exception e) {
            // Failure, not retry, so WorkManager does not run this request again.
            return Result.failure();
        }
    }

    public static OneTimeWorkRequest newWorker(final String userId) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        // A null userId is stored as null, and doWork then skips the sync.
        Data data = new Data.Builder().putString(BUNDLE_USER_ID, userId).build();
        return new OneTimeWorkRequest.Builder(SyncUserByIdWorker.class).setConstraints(constraints).setInputData(data).addTag(TAG).build();
    }

    /**
     * Inner, not static, so it can only be created from a worker instance, as doWork does.
     */
    public class FinishEvent {}
}
