/*
 * Runs a child's class-info sync from the server as WorkManager background work. newWorker builds
 * the one-time request, which carries the pupil id in its input data and waits for a network
 * connection. doWork reads that id back and calls RemoteFacade. ChildClassInfoLoader queues it as
 * unique work under TAG.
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

import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;

public class SyncChildClassInfoWorker extends Worker {

    /**
     * Input-data key shared by newWorker when writing the pupil id and by doWork when reading it.
     */
    @NonNull
    private static final String BUNDLE_PUPIL_ID = "BUNDLE_PUPIL_ID";

    public static final String TAG = "SyncChildClassInfoWorker";

    private final RemoteFacade remoteFacade;

    public SyncChildClassInfoWorker(@NonNull Context context,
                                    @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.remoteFacade = RemoteFacade_.getInstance_(context);
    }

    @NonNull
    @Override
    public Result doWork() {
        // getString returns null when the key is absent, and that null is passed to the sync
        // unchanged.
        String pupilId = getInputData().getString(BUNDLE_PUPIL_ID);
        // Any exception ends the work as failed, which WorkManager does not retry. Success is
        // reported only when the sync returns normally.
        try {
            remoteFacade.syncChildClassInfo(pupilId);
            return Result.success();
        } catch (Exception e) {
            return Result.failure();
        }
    }

    @NonNull
    public static OneTimeWorkRequest newWorker(String pupilId) {
        // The request runs only once the device has a connected network, so queuing it while
        // offline defers the sync rather than failing it.
        Constraints constrains = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        Data data = new Data.Builder().putString(BUNDLE_PUPIL_ID, pupilId).build();
        return new OneTimeWorkRequest.Builder(SyncChildClassInfoWorker.class)
                .setConstraints(constrains)
                .setInputData(data)
                .addTag(TAG)
                .build();
    }

    public class FinishEvent {
    }
}
