/*
 * WorkManager job that hands message syncing to RemoteFacade, choosing what to sync from the class
 * and pupil ids in its input. When no class id is given, it falls back to the current class and
 * pupil kept in SettingsFacade. Success posts a sticky FinishEvent; any exception from the facade
 * returns failure.
 */
package com.eldatro.schoolfox.data.workers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.settings.SettingsFacade_;

public class SyncMessagesWorker extends Worker {

    public static final String TAG = "SyncMessagesWorker";

    private static final String BUNDLE_CLASS_ID = "BUNDLE_CLASS_ID";
    private static final String BUNDLE_PUPIL_ID = "BUNDLE_PUPIL_ID";

    private final RemoteFacade remoteFacade;
    private final SettingsFacade settingsFacade;

    public SyncMessagesWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.remoteFacade = RemoteFacade_.getInstance_(context);
        this.settingsFacade = SettingsFacade_.getInstance_(context);
    }

    @NonNull
    @Override
    public Result doWork() {
        String classId = getInputData().getString(BUNDLE_CLASS_ID);
        String pupilId = getInputData().getString(BUNDLE_PUPIL_ID);

        try {
            // With class c1 and pupil p1, only that pupil's messages are synced; with c1 alone,
            // the class messages are synced. With no class id, both syncs run for the current
            // selection, and a pupil id given without a class id is ignored.
            if (!TextUtils.isEmpty(classId) && !TextUtils.isEmpty(pupilId)) {
                remoteFacade.syncMessagesByPupilId(classId, pupilId);
            } else if (!TextUtils.isEmpty(classId)) {
                remoteFacade.syncMessages(classId);
            } else {
                // Class messages sync before the pupil's, so an exception in the first skips the
                // second.
                remoteFacade.syncMessages(settingsFacade.getCurrentClassId());
                remoteFacade.syncMessagesByPupilId(settingsFacade.getCurrentClassId(), settingsFacade.getCurrentPupilId());
            }

            SchoolFoxApplication.getEventBus().postSticky(new FinishEvent());

            return Result.success();
        } catch (Exception e) {
            return Result.failure();
        }
    }

    public static OneTimeWorkRequest newWorker(final String classId, final String pupilId) {
        // No constraint is set, unlike the other workers, so WorkManager may start this job
        // without a network connection.
        Constraints constraints = new Constraints.Builder().build();
        Data data = new Data.Builder().putString(BUNDLE_CLASS_ID, classId).putString(BUNDLE_PUPIL_ID, pupilId).build();
        return new OneTimeWorkRequest.Builder(SyncMessagesWorker.class).setInputData(data).setConstraints(constraints).addTag(TAG).build();
    }

    public class FinishEvent {
    }
}
