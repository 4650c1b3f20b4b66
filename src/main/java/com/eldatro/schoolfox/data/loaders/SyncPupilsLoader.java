/*
 * Loads one pupil by id. When online, it first syncs that pupil from the server. It always returns
 * the record from local storage, so offline it gives the copy stored by an earlier sync or
 * whatever the lookup returns for an unknown id.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.Pupils;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.utils.NetworkUtil;

public class SyncPupilsLoader extends OneTimeLoader<Pupils> {

    private final RemoteFacade remoteFacade;
    private final PersistenceFacade persistenceFacade;
    private final String childId;

    public SyncPupilsLoader(final Context context, final String childId) {
        super(context);
        remoteFacade = RemoteFacade_.getInstance_(context);
        persistenceFacade = PersistenceFacade_.getInstance_(context);
        this.childId = childId;
    }

    @Override
    public Pupils loadInBackground() {
        if(NetworkUtil.isInternetAvailable(getContext())) {
            remoteFacade.syncPupilById(childId);
        }
        return persistenceFacade.getPupilById(childId);
    }
}
