/*
 * Loads the pupil lists stored for one class, first replacing the local copy from the server when
 * a sync is requested and the network is up. The returned list always comes from
 * PersistenceFacade, so without a sync or a connection it holds the previously stored lists.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.PupilsLists;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.List;

public class PupilsListsListLoader extends OneTimeLoader<List<PupilsLists>> {

    private final PersistenceFacade persistenceFacade;
    private final RemoteFacade remoteFacade;

    private final String classId;
    private final boolean withSync;

    public PupilsListsListLoader(Context context, String classId, boolean withSync) {
        super(context);
        this.classId = classId;
        this.persistenceFacade = PersistenceFacade_.getInstance_(context);
        this.remoteFacade = RemoteFacade_.getInstance_(context);
        this.withSync = withSync;
    }

    @Override
    public List<PupilsLists> loadInBackground() {
        if (withSync && NetworkUtil.isInternetAvailable(getContext())) {
            // Local lists for the class are deleted before the download, so the read below returns
            // only what the sync stores; if the sync stores nothing, the class ends up with no
            // lists.
            persistenceFacade.deletePupilsLists(classId);
            remoteFacade.syncPupilsLists(classId);
        }
        return persistenceFacade.getPupilsLists(classId);
    }
}
