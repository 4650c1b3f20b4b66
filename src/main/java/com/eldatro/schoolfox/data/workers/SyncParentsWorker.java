/*
 * WorkManager job that passes a list of user ids to RemoteFacade.syncUsers once a network
 * connection exists, then posts a sticky FinishEvent. newWorker carries the ids as a string array
 * in input Data.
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

public class SyncParentsWorker extends Worker {

    public static final String TAG = "SyncParentsWorker";

    private static final String BUNDLE_USER_IDS = "BUNDLE_USER_IDS";

    private final RemoteFacade remoteFacade;

    public SyncParentsWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.remoteFacade = RemoteFacade_.getInstance_(context);
    }

    @NonNull
    @Override
    public Result doWork() {
        final String[] userIds = getInputData().getStringArray(BUNDLE_USER_IDS);

        try {
            // A missing array skips the sync but still counts as success and posts the event, so
            // listeners see the same result as for a real sync.
            if (userIds != null) {
                remoteFacade.syncUsers(userIds);
            }

            SchoolFoxApplication.getEventBus().postSticky(new FinishEvent());
            return Result.success();
        } catch (Exception e) {
            return Result.failure();
        }
    }

    public static OneTimeWorkRequest newWorker(final String[] userIds) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        // WorkManager limits the serialized size of Data, so a very long id array can make build()
        // throw here.
        Data data = new Data.Builder().putStringArray(BUNDLE_USER_IDS, userIds).build();
        return new OneTimeWorkRequest.Builder(SyncParentsWorker.class).setConstraints(constraints).setInputData(data).addTag(TAG).build();
    }

    public class FinishEvent {}
}
