/*
 * WorkManager job that pulls a single school class from the server into the role's local
 * offline-sync store. newWorker packs the class id and the role into input Data and requires a
 * connected network. doWork reads them back, takes the service client for that role, prepares the
 * local database, then pulls just the SchoolClasses row with that id. A successful pull posts a
 * sticky FinishEvent on the application event bus, so a screen that subscribes later still sees
 * it. Any exception in the pull returns failure and posts nothing.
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

import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.microsoft.windowsazure.mobileservices.table.query.QueryOperations;
import com.microsoft.windowsazure.mobileservices.table.sync.MobileServiceSyncTable;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.entities.SchoolClasses;
import com.eldatro.schoolfox.data.enums.RoleType;
import com.eldatro.schoolfox.data.facades.MSClient;
import com.eldatro.schoolfox.data.facades.MSClient_;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;

public class SyncClassByIdWorker extends Worker {

    public static final String TAG = "SyncClassByIdWorker";

    /**
     * Input Data keys shared by newWorker and doWork; renaming one side without the other makes
     * doWork read null.
     */
    private static final String BUNDLE_CLASS_ID = "BUNDLE_CLASS_ID";
    private static final String BUNDLE_ROLE = "BUNDLE_ROLE";

    private final MSClient msClient;
    private final PersistenceFacade persistenceFacade;

    public SyncClassByIdWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.msClient = MSClient_.getInstance_(context);
        this.persistenceFacade = PersistenceFacade_.getInstance_(context);
    }

    @NonNull
    @Override
    public Result doWork() {
        String classId = getInputData().getString(BUNDLE_CLASS_ID);
        RoleType roleType = RoleType.get(getInputData().getString(BUNDLE_ROLE));

        MobileServiceClient mobileServiceClient = msClient.getServiceClient(roleType);
        // Runs before any table is opened, so the pull below has this role's local database to
        // write into.
        persistenceFacade.initDatabaseIfNeed(mobileServiceClient, roleType);

        try {
            MobileServiceSyncTable<SchoolClasses> schoolClassesTable = mobileServiceClient.getSyncTable("SchoolClasses", SchoolClasses.class);
            // get() blocks the worker thread until the pull ends. A pull error is rethrown here
            // and becomes Result.failure, which WorkManager does not retry.
            schoolClassesTable.pull(QueryOperations.field("id").eq(classId)).get();

            SchoolFoxApplication.getEventBus().postSticky(new FinishEvent());

            return Result.success();
        } catch (Exception e) {
            return Result.failure();
        }
    }

    public static OneTimeWorkRequest newWorker(final String classId, final RoleType roleType) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        // The role is stored as the string from getValue(false), and doWork depends on
        // RoleType.get mapping that string back to the same role.
        Data data = new Data.Builder().putString(BUNDLE_CLASS_ID, classId).putString(BUNDLE_ROLE, roleType.getValue(false)).build();
        return new OneTimeWorkRequest.Builder(SyncClassByIdWorker.class).addTag(TAG).setInputData(data).setConstraints(constraints).build();
    }

    public class FinishEvent {
    }
}
