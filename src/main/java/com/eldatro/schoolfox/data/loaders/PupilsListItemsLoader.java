/*
 * Loads the items of one pupils list from local storage and wraps them in a Result. When the
 * loader is constructed with withSync true and a connection is available, it first syncs that
 * list's items from the server so that the read sees them. With withSync false, it only reads
 * storage.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.PupilsListItems;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.List;

public class PupilsListItemsLoader extends OneTimeLoader<PupilsListItemsLoader.Result> {

    private final String pupilsListsId;
    private final PersistenceFacade persistenceFacade;
    private final RemoteFacade remoteFacade;
    /**
     * Set by the caller. With false, a screen can reload the items from storage without the sync
     * call.
     */
    private final boolean withSync;

    /**
     * A non-static inner class holding the loaded items. Each instance keeps a reference to the
     * loader that created it, so it can only be created through a loader instance.
     */
    public class Result {

        private final List<PupilsListItems> pupilsListItems;

        public Result(final List<PupilsListItems> pupilsListItems) {
            this.pupilsListItems = pupilsListItems;
        }

        public List<PupilsListItems> getPupilsListItems() {
            return pupilsListItems;
        }

    }

    public PupilsListItemsLoader(
            final Context context,
            final String pupilsListsId,
            final boolean withSync) {
        super(context);
        this.pupilsListsId = pupilsListsId;
        persistenceFacade = PersistenceFacade_.getInstance_(context);
        remoteFacade = RemoteFacade_.getInstance_(context);
        this.withSync = withSync;
    }

    @Override
    public Result loadInBackground() {
        if(withSync && NetworkUtil.isInternetAvailable(getContext())) {
            remoteFacade.syncPupilsListsItems(pupilsListsId);
        }

        final List<PupilsListItems> pupilsListItemses = persistenceFacade.getPupilsListItemsByPupilsListsId(pupilsListsId);

        return new Result(pupilsListItemses);
    }
}
