/*
 * Builds a ChildClassInfo for one pupil from local storage, optionally refreshing it from the
 * server first. loadInBackground first decides how to sync. It then reads the pupil, the pupil's
 * class, the class's teachers and the other pupils through PersistenceFacade, stopping when the
 * pupil or class is not found. withSync is copied into the result so the caller can see how it was
 * produced.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;

import com.eldatro.schoolfox.data.entities.ChildClassInfo;
import com.eldatro.schoolfox.data.entities.SchoolClasses;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.data.workers.SyncChildClassInfoWorker;
import com.eldatro.schoolfox.utils.NetworkUtil;

public class ChildClassInfoLoader extends OneTimeLoader<ChildClassInfo> {

    private final PersistenceFacade persistenceFacade;
    private final RemoteFacade remoteFacade;

    private final String childId;
    private final boolean withSync;
    private final boolean needReturnOldData;

    public ChildClassInfoLoader(Context context, String childId, boolean withSync, boolean needReturnOldData) {
        super(context);
        this.childId = childId;
        this.persistenceFacade = PersistenceFacade_.getInstance_(context);
        this.remoteFacade = RemoteFacade_.getInstance_(context);
        this.withSync = withSync;
        this.needReturnOldData = needReturnOldData;
    }

    @Override
    public ChildClassInfo loadInBackground() {
        // Sync only when asked and a connection is available; otherwise the result comes straight
        // from what is already stored locally.
        if (withSync && NetworkUtil.isInternetAvailable(getContext())) {
            // With needReturnOldData the sync is handed to WorkManager and the local read happens
            // at once, so the result may predate that sync; KEEP leaves an already queued sync in
            // place instead of adding another. Without it the sync runs inline before the read.
            if (needReturnOldData) {
                WorkManager workManager = WorkManager.getInstance();
                workManager.enqueueUniqueWork(SyncChildClassInfoWorker.TAG,
                        ExistingWorkPolicy.KEEP, SyncChildClassInfoWorker.newWorker(childId));
            } else {
                remoteFacade.syncChildClassInfo(childId);
            }
        }
        // If no pupil is stored under childId, the result holds only withSync and isEmpty returns
        // true; if the class is not found, teachers and pupilsList stay null.
        ChildClassInfo classInfo = new ChildClassInfo();
        classInfo.setPupil(persistenceFacade.getPupilById(childId));
        if (classInfo.getPupil() != null) {
            SchoolClasses schoolClass = persistenceFacade.getClassById(classInfo.getPupil().getClassId());
            if (schoolClass != null) {
                classInfo.setSchoolClass(schoolClass);
                if (classInfo.getPupil() != null) {
                    classInfo.setTeachers(persistenceFacade.getTeachers(classInfo.getPupil().getClassId()));
                    classInfo.setPupilsList(persistenceFacade.getPupilsExcludeCurrent(classInfo.getPupil().getClassId(), childId));
                }
            }
        }
        classInfo.setWithSync(withSync);
        return classInfo;
    }
}
