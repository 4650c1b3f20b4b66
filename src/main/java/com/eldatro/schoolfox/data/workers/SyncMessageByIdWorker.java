/*
 * WorkManager job that pulls one message into the local sync store, narrowed by its id together
 * with either a pupil id or a class id. newWorker packs the three ids and the role into input Data
 * under a network constraint. doWork reads them back, prepares the role's local database, builds
 * the filter and pulls it. The FinishEvent it posts carries the same three ids, so a subscriber
 * can tell which message finished. Any exception returns failure without an event.
 */
package com.eldatro.schoolfox.data.workers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.microsoft.windowsazure.mobileservices.table.query.ExecutableQuery;
import com.microsoft.windowsazure.mobileservices.table.sync.MobileServiceSyncTable;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.enums.RoleType;
import com.eldatro.schoolfox.data.facades.MSClient;
import com.eldatro.schoolfox.data.facades.MSClient_;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;

public class SyncMessageByIdWorker extends Worker {

    public static final String TAG = "SyncMessageByIdWorker";

    private static final String BUNDLE_MESSAGE_ID = "BUNDLE_MESSAGE_ID";
    private static final String BUNDLE_PUPIL_ID = "BUNDLE_PUPIL_ID";
    private static final String BUNDLE_CLASS_ID = "BUNDLE_CLASS_ID";
    private static final String BUNDLE_ROLE = "BUNDLE_ROLE";

    private final MSClient msClient;
    private final PersistenceFacade persistenceFacade;

    public SyncMessageByIdWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.msClient = MSClient_.getInstance_(context);
        this.persistenceFacade = PersistenceFacade_.getInstance_(context);
    }

    @NonNull
    @Override
    public Result doWork() {
        RoleType roleType = RoleType.get(getInputData().getString(BUNDLE_ROLE));
        String messageId = getInputData().getString(BUNDLE_MESSAGE_ID);
        String classId = getInputData().getString(BUNDLE_CLASS_ID);
        String pupilId = getInputData().getString(BUNDLE_PUPIL_ID);

        MobileServiceClient mobileServiceClient = msClient.getServiceClient(roleType);

        persistenceFacade.initDatabaseIfNeed(mobileServiceClient, roleType);

        try {
            MobileServiceSyncTable<Messages> messagesTable = msClient.getServiceClient().getSyncTable(Messages.class);

            ExecutableQuery<Messages> oDataQuery;
            // A non-empty pupil id wins: message m1 with pupil p1 filters on "id eq m1 and pupilId
            // eq p1". Only when the pupil id is null or empty is the class used, for example "id
            // eq m1 and schoolClassId eq c1".
            if (!TextUtils.isEmpty(pupilId)) {
                oDataQuery = msClient.getServiceClient().getTable(Messages.class)
                        .where()
                        .field("id").eq(messageId)
                        .and().field("pupilId").eq(pupilId);
            } else {
                oDataQuery = msClient.getServiceClient().getTable(Messages.class)
                        .where()
                        .field("id").eq(messageId)
                        .and().field("schoolClassId").eq(classId);
            }

            // No query id is passed, so no incremental position is kept for this one-off lookup,
            // and the matching row is fetched on each run.
            messagesTable.pull(oDataQuery).get();

            // Posted once the pull has stored the message, and not sticky, so only current
            // subscribers receive it; a failed pull posts nothing.
            SchoolFoxApplication.getEventBus().post(new FinishEvent(classId, messageId, pupilId));

            return Result.success();
        } catch (Exception e) {
            return Result.failure();
        }
    }

    /**
     * All four arguments are positional, with the three Strings in the order message, class,
     * pupil. Swapping two would still compile but would filter on the wrong field.
     */
    public static OneTimeWorkRequest newWorker(final String messageId,
                                               final String classId,
                                               final String pupilId,
                                               final RoleType roleType) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        Data data = new Data.Builder().putString(BUNDLE_MESSAGE_ID, messageId).putString(BUNDLE_PUPIL_ID, pupilId).putString(BUNDLE_CLASS_ID, classId).putString(BUNDLE_ROLE, roleType.getValue(false)).build();
        return new OneTimeWorkRequest.Builder(SyncMessageByIdWorker.class).setInputData(data).setConstraints(constraints).addTag(TAG).build();
    }

    /**
     * A static class whose constructor is package-private, so only this package creates it. The
     * getters return the ids as the worker read them, null where the input lacked one.
     */
    public static class FinishEvent {
        private final String classId;
        private final String messageId;
        private final String pupilId;

        FinishEvent(final String classId, final String messageId, final String pupilId) {
            this.classId = classId;
            this.messageId = messageId;
            this.pupilId = pupilId;
        }

        public String getClassId() {
            return classId;
        }

        public String getMessageId() {
            return messageId;
        }

        public String getPupilId() {
            return pupilId;
        }
    }
}
