package com.eldatro.schoolfox.data.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;

/**
 * Pulls the Users rows visible to the current class or pupil into the local store and posts a
 * sticky FinishEvent.
 */
public class SyncUsersWorker extends Worker {

    public static final String TAG = "SyncUsersWorker";

    private final RemoteFacade remoteFacade;

    public SyncUsersWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.remoteFacade = RemoteFacade_.getInstance_(context);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            remoteFacade.syncUsers();

            SchoolFoxApplication.getEventBus().postSticky(new FinishEvent());
            return Result.success();
        } catch (Exception e) {
            return Result.failure();
        }
    }

    public static OneTimeWorkRequest newWorker() {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        return new OneTimeWorkRequest.Builder(SyncUsersWorker.class).setConstraints(constraints).addTag(TAG).build();
    }

    public class FinishEvent {}
}
