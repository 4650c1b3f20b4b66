/*
 * Loads the country list: when internet is available it first asks the remote facade to sync
 * countries, then returns what the persistence facade holds. Offline callers still get the
 * previously stored list instead of an error.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.Countries;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.List;

public class CountriesLoader extends OneTimeLoader<List<Countries>> {

    private final RemoteFacade remoteFacade;
    private final PersistenceFacade persistenceFacade;

    public CountriesLoader(Context context) {
        super(context);
        remoteFacade = RemoteFacade_.getInstance_(context);
        persistenceFacade = PersistenceFacade_.getInstance_(context);
    }

    @Override
    public List<Countries> loadInBackground() {
        if (NetworkUtil.isInternetAvailable(getContext())) {
            remoteFacade.syncCountries();
        }

        // Read after any sync, so a successful sync is reflected in the returned list.
        return persistenceFacade.getCountries();
    }
}
