/*
 * Loads the messages of an instant message group. It syncs them from the server when online, then
 * reads from local persistence in every case, so the result reflects the last successful sync
 * whenever the device is offline.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.InstantMessages;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.List;

public class InstantMessagesLoader extends OneTimeLoader<List<InstantMessages>> {

    private final String instantMessageGroupId;
    private final PersistenceFacade persistenceFacade;
    private final RemoteFacade remoteFacade;

    public InstantMessagesLoader(Context context, String instantMessageGroupId) {
        super(context);

        this.instantMessageGroupId = instantMessageGroupId;
        persistenceFacade = PersistenceFacade_.getInstance_(context);
        remoteFacade = RemoteFacade_.getInstance_(context);
    }

    @Override
    public List<InstantMessages> loadInBackground() {
        if (NetworkUtil.isInternetAvailable(getContext())) {
            // The sync has to finish before the persistence read below, because the loader returns
            // only what is stored locally.
            remoteFacade.syncInstantMessages(instantMessageGroupId);
        }

        return persistenceFacade.getInstantMessages(instantMessageGroupId);
    }
}
