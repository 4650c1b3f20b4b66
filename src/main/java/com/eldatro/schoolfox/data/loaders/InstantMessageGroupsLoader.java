/*
 * Loads the instant message groups of a message. It refreshes them from the server when online,
 * then reads from local persistence in every case, so offline callers still get the last synced
 * groups.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.InstantMessageGroups;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.List;

public class InstantMessageGroupsLoader extends OneTimeLoader<List<InstantMessageGroups>> {

    private final String messageId;
    private final PersistenceFacade persistenceFacade;
    private final RemoteFacade remoteFacade;

    public InstantMessageGroupsLoader(Context context, String messageId) {
        super(context);

        this.messageId = messageId;
        persistenceFacade = PersistenceFacade_.getInstance_(context);
        remoteFacade = RemoteFacade_.getInstance_(context);
    }

    @Override
    public List<InstantMessageGroups> loadInBackground() {
        if (NetworkUtil.isInternetAvailable(getContext())) {
            // This sync is attempted on every load, with no flag to skip it. Only network
            // availability gates it.
            remoteFacade.syncInstantMessageGroups(messageId);
        }

        return persistenceFacade.getInstantMessageGroups(messageId);
    }
}
