/*
 * Loads all stored system messages. Only when constructed with isReload true and a connection is
 * available does it first sync them from the server, so a load with isReload false reads storage
 * only.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.SystemMessages;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.List;

public class SystemMessagesLoader extends OneTimeLoader<List<SystemMessages>> {

    private final PersistenceFacade persistenceFacade;
    private final RemoteFacade remoteFacade;
    private final boolean isReload;

    public SystemMessagesLoader(Context context, boolean isReload) {
        super(context);
        this.isReload = isReload;
        persistenceFacade = PersistenceFacade_.getInstance_(context);
        remoteFacade = RemoteFacade_.getInstance_(context);
    }

    @Override
    public List<SystemMessages> loadInBackground() {
        // Connectivity is checked before isReload, so the network check runs even when no reload
        // was requested.
        if (NetworkUtil.isInternetAvailable(getContext()) && isReload) {
            remoteFacade.syncSystemMessages();
        }
        return persistenceFacade.getSystemMessages();
    }
}
