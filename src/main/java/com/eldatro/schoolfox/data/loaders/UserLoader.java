/*
 * Loads the stored user. It first asks the persistence facade to sync the user when withSync is
 * set and internet is available. Offline, or without withSync, it returns the stored user
 * unchanged.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.Users;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.utils.NetworkUtil;

public class UserLoader extends OneTimeLoader<Users> {

    private final PersistenceFacade persistenceFacade;
    private final boolean withSync;

    public UserLoader(Context context, boolean withSync){
        super(context);
        persistenceFacade = PersistenceFacade_.getInstance_(context);
        this.withSync = withSync;
    }

    @Override
    public Users loadInBackground() {
        if(withSync && NetworkUtil.isInternetAvailable(getContext())) {
            persistenceFacade.syncUser();
        }
        // Read after any sync, so the result reflects a completed sync.
        return persistenceFacade.getUser();
    }

}
