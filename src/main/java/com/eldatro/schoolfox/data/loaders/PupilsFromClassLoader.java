/*
 * Returns the pupils of a class as read from local storage for the current user. It first syncs
 * the class's teacher assignments. It fetches pupils from the server only when the local query
 * comes back empty and a connection exists. It then queries storage again, so the result includes
 * any pupils just synced.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.Pupils;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.settings.SettingsFacade_;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.List;

public class PupilsFromClassLoader extends OneTimeLoader<List<Pupils>> {

    private PersistenceFacade persistenceFacade;
    private SettingsFacade settingsFacade;
    private RemoteFacade remoteFacade;
    private String classId;

    public PupilsFromClassLoader(Context context, String classId) {
        super(context);
        this.classId = classId;
        remoteFacade = RemoteFacade_.getInstance_(context);
        persistenceFacade = PersistenceFacade_.getInstance_(context);
        settingsFacade = SettingsFacade_.getInstance_(context);
    }

    @Override
    public List<Pupils> loadInBackground() {
        final String userId = settingsFacade.getUser().getId();
        remoteFacade.syncTeacherToClasses(classId);
        // A non-empty local list skips the pupil sync, so pupils already stored are not refreshed
        // by this loader.
        if(persistenceFacade.getPupils(classId, userId).size() == 0) {
            if(NetworkUtil.isInternetAvailable(getContext())) {
                remoteFacade.syncPupils(classId);
            }
        }
        return persistenceFacade.getPupils(classId, userId);
    }
}
