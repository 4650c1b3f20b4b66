/*
 * WorkManager job that pulls pupils for a role, either all of them or those of one class, and then
 * the full parent-to-child link table. newWorker stores the class id and the role with a network
 * constraint. doWork reads them back, prepares the role's local database, pulls Pupils and then
 * ParentsToChildren, and posts a sticky FinishEvent. An exception in either pull returns failure
 * and posts nothing.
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
import com.microsoft.windowsazure.mobileservices.table.query.Query;
import com.microsoft.windowsazure.mobileservices.table.sync.MobileServiceSyncTable;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.entities.ParentsToChildren;
import com.eldatro.schoolfox.data.entities.Pupils;
import com.eldatro.schoolfox.data.enums.RoleType;
import com.eldatro.schoolfox.data.facades.MSClient;
import com.eldatro.schoolfox.data.facades.MSClient_;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;

public class SyncPupilsWorker extends Worker {

    public static final String TAG = "SyncPupilsWorker";

    private static final String BUNDLE_CLASS_ID = "BUNDLE_CLASS_ID";
    private static final String BUNDLE_ROLE = "BUNDLE_ROLE";

    private final MSClient msClient;
    private final PersistenceFacade persistenceFacade;

    public SyncPupilsWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.msClient = MSClient_.getInstance_(context);
        this.persistenceFacade = PersistenceFacade_.getInstance_(context);
    }

    @NonNull
    @Override
    public Result doWork() {
        final String classId = getInputData().getString(BUNDLE_CLASS_ID);
        final RoleType roleType = RoleType.get(getInputData().getString(BUNDLE_ROLE));

        MobileServiceClient mobileServiceClient = msClient.getServiceClient(roleType);
        persistenceFacade.initDatabaseIfNeed(mobileServiceClient, roleType);

        try {
            final MobileServiceSyncTable<Pupils> pupilsTable = mobileServiceClient.getSyncTable("Pupils", Pupils.class);
            // A null or empty class id gives a null query, which pulls the Pupils table unfiltered
            // instead of one class.
            final Query pupilsQuery = !TextUtils.isEmpty(classId) ? mobileServiceClient.getTable(Pupils.class).where().field("classId").eq(classId) : null;
            // The query id is the role name, with the class added for one class's pupils, so the
            // incremental state is kept per role and per query.
            final String pupilsQueryId = !TextUtils.isEmpty(classId) ? roleType.name() + "_class_" + classId : roleType.name();
            // For class c7 the id is the role name followed by "_class_c7", so each class keeps
            // its own incremental position apart from the role-wide one.
            pupilsTable.pull(pupilsQuery, pupilsQueryId).get();

            final MobileServiceSyncTable<ParentsToChildren> parentsToChildrenTable = mobileServiceClient.getSyncTable("ParentsToChildren", ParentsToChildren.class);
            // Pulled after the pupils, with neither a filter nor a query id, so the whole link
            // table is fetched on every run whatever the class.
            parentsToChildrenTable.pull(null).get();

            SchoolFoxApplication.getEventBus().postSticky(new FinishEvent());

            return Result.success();
        } catch (Exception e) {
            return Result.failure();
        }
    }

    /**
     * classId may be null or empty to request all pupils for the role; roleType must not be null,
     * since getValue is called on it.
     */
    public static OneTimeWorkRequest newWorker(final String classId, final RoleType roleType) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        Data data = new Data.Builder().putString(BUNDLE_CLASS_ID, classId).putString(BUNDLE_ROLE, roleType.getValue(false)).build();
        return new OneTimeWorkRequest.Builder(SyncPupilsWorker.class).setConstraints(constraints).setInputData(data).addTag(TAG).build();
    }

    public class FinishEvent {}
}
