/*
 * Loads one pupils list by its id and wraps it in a Result. With withSync true and a connection
 * available, it first deletes every stored pupils list of the class and re-syncs the class's lists
 * from the server. It then reads the requested list by id from storage. Without sync, it reads
 * storage only.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.PupilsLists;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.utils.NetworkUtil;

public class PupilsListsLoader extends OneTimeLoader<PupilsListsLoader.Result> {

    private final String pupilsListsId;
    private final String classId;
    private final PersistenceFacade persistenceFacade;
    private final RemoteFacade remoteFacade;
    private final boolean withSync;

    public class Result {

        /**
         * Holds the single PupilsLists record looked up by id, not a collection of items.
         */
        private final PupilsLists pupilsListItems;

        public Result(final PupilsLists pupilsListItems) {
            this.pupilsListItems = pupilsListItems;
        }

        public PupilsLists getPupilsListItems() {
            return pupilsListItems;
        }

    }

    public PupilsListsLoader(final Context context,
                             final String classId,
                             final String pupilsListsId, final boolean withSync) {
        super(context);
        this.classId = classId;
        this.pupilsListsId = pupilsListsId;
        persistenceFacade = PersistenceFacade_.getInstance_(context);
        remoteFacade = RemoteFacade_.getInstance_(context);
        this.withSync = withSync;
    }

    @Override
    public Result loadInBackground() {
        if(withSync && NetworkUtil.isInternetAvailable(getContext())) {
            // Deleting before the sync clears the class's stored lists first, so the lookup below
            // sees only lists written by the following sync rather than stale local copies.
            persistenceFacade.deletePupilsLists(classId);
            remoteFacade.syncPupilsLists(classId);
        }

        final PupilsLists pupilsListItemses = persistenceFacade.getPupilsListsById(pupilsListsId);

        return new Result(pupilsListItemses);
    }
}
