/*
 * Returns the discussions for a class and pupil from local persistence. When asked to, it first
 * syncs them from the server, which only happens when the device is online.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.Discussions;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.List;

public class DiscussionsListLoader extends OneTimeLoader<List<Discussions>> {

    private final String classId;
    private final String pupilId;
    private final PersistenceFacade persistenceFacade;
    private final RemoteFacade remoteFacade;
    private final boolean withSync;

    public DiscussionsListLoader(Context context, String classId, String pupilId, boolean withSync) {
        super(context);

        this.classId = classId;
        this.pupilId = pupilId;
        persistenceFacade = PersistenceFacade_.getInstance_(context);
        remoteFacade = RemoteFacade_.getInstance_(context);
        this.withSync = withSync;
    }

    @Override
    public List<Discussions> loadInBackground() {
        // Offline, or when withSync is false, the cached discussions are returned as they are and
        // may be stale. A sync that fails silently still leaves the cached read below.
        if (withSync && NetworkUtil.isInternetAvailable(getContext())) {
            remoteFacade.syncDiscussions(classId, pupilId);
        }

        return persistenceFacade.getDiscussions(classId, pupilId);
    }
}
