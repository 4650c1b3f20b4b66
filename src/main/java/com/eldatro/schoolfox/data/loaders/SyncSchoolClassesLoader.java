/*
 * Loads one school class by id. It syncs the class from the server first when a connection is
 * available, then reads it from local storage.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.SchoolClasses;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.concurrent.ExecutionException;

public class SyncSchoolClassesLoader extends OneTimeLoader<SchoolClasses>{

    private final RemoteFacade remoteFacade;
    private final PersistenceFacade persistenceFacade;
    private final String classId;

    public SyncSchoolClassesLoader(
            final Context context,
            final String classId) {
        super(context);
        remoteFacade = RemoteFacade_.getInstance_(context);
        persistenceFacade = PersistenceFacade_.getInstance_(context);
        this.classId = classId;
    }

    @Override
    public SchoolClasses loadInBackground() {
        if(NetworkUtil.isInternetAvailable(getContext())) {
            // The sync can throw ExecutionException or InterruptedException. Both are printed and
            // not rethrown, so the loader goes on to return the stored class instead of failing.
            try {
                remoteFacade.syncSchoolClass(classId);
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return persistenceFacade.getClassById(classId);
    }
}
