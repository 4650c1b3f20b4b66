/*
 * WorkManager job that refreshes the classes visible to a role and then the schools those classes
 * belong to. doWork pulls SchoolClasses incrementally under the role's name, reads the whole local
 * class table, collects the distinct school ids, and pulls the matching Schools rows with one
 * OR-chained query. newWorker stores only the role and requires a connected network. Success posts
 * a sticky FinishEvent; an exception in either pull or in the read returns failure.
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
import com.microsoft.windowsazure.mobileservices.table.query.Query;
import com.microsoft.windowsazure.mobileservices.table.sync.MobileServiceSyncTable;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.entities.SchoolClasses;
import com.eldatro.schoolfox.data.entities.Schools;
import com.eldatro.schoolfox.data.enums.RoleType;
import com.eldatro.schoolfox.data.facades.MSClient;
import com.eldatro.schoolfox.data.facades.MSClient_;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SyncClassesWorker extends Worker {

    public static final String TAG = "SyncClassesWorker";

    private static final String BUNDLE_ROLE = "BUNDLE_ROLE";

    private final MSClient msClient;
    private final PersistenceFacade persistenceFacade;

    public SyncClassesWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.msClient = MSClient_.getInstance_(context);
        this.persistenceFacade = PersistenceFacade_.getInstance_(context);
    }

    @NonNull
    @Override
    public Result doWork() {
        RoleType roleType = RoleType.get(getInputData().getString(BUNDLE_ROLE));

        MobileServiceClient mobileServiceClient = msClient.getServiceClient(roleType);
        persistenceFacade.initDatabaseIfNeed(mobileServiceClient, roleType);

        try {
            final MobileServiceSyncTable<SchoolClasses> schoolClassesTable = mobileServiceClient.getSyncTable("SchoolClasses", SchoolClasses.class);
            // The role name as query id keeps a separate incremental sync position for each role,
            // so a later run asks only for classes changed since the last pull.
            schoolClassesTable.pull(null, roleType.name()).get();

            // Reads every locally stored class, not just those touched by this pull, so schools
            // are requested for all classes already held.
            final List<SchoolClasses> schoolClasses = schoolClassesTable.read(null).get();
            // With no local classes, the Schools pull is skipped entirely.
            if (schoolClasses.size() > 0) {
                // The set drops repeated school ids: classes in schools s1, s1 and s2 give two
                // clauses, not three.
                final Set<String> schoolIds = new HashSet<>();
                for (final SchoolClasses schoolClass : schoolClasses) {
                    schoolIds.add(schoolClass.getSchoolId());
                }

                final MobileServiceSyncTable<Schools> schoolsTable = mobileServiceClient.getSyncTable("Schools", Schools.class);
                final Query schoolsQuery = mobileServiceClient.getTable(Schools.class).where();

                // Match any of the collected school ids
                boolean first = true;
                // Only the first id gets no or(), so ids s1 and s2 build "id eq s1 or id eq s2".
                // HashSet iteration decides the clause order, which does not change what matches.
                for (final String schoolId : schoolIds) {
                    if (!first) {
                        schoolsQuery.or();
                    } else {
                        first = false;
                    }

                    schoolsQuery.field("id").eq(schoolId);
                }

                // No query id: the school filter changes between syncs, so every matching school is pulled.
                schoolsTable.pull(schoolsQuery, null).get();
            }

            SchoolFoxApplication.getEventBus().postSticky(new FinishEvent());

            return Result.success();
        } catch (Exception e) {
            return Result.failure();
        }
    }

    public static OneTimeWorkRequest newWorker(final RoleType roleType) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        Data data = new Data.Builder().putString(BUNDLE_ROLE, roleType.getValue(false)).build();
        return new OneTimeWorkRequest.Builder(SyncClassesWorker.class).addTag(TAG).setInputData(data).setConstraints(constraints).build();
    }

    public class FinishEvent {
    }
}
