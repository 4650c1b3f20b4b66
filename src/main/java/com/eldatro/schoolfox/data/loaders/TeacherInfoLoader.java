/*
 * Loads the teacher-to-class record of the signed-in user for the current class, with both ids
 * taken from the settings. When online, it first syncs that record from the server, then reads it
 * from local storage.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.TeacherToClasses;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.settings.SettingsFacade_;
import com.eldatro.schoolfox.utils.NetworkUtil;

public class TeacherInfoLoader extends OneTimeLoader<TeacherToClasses>{

    private final RemoteFacade remoteFacade;
    private final PersistenceFacade persistenceFacade;
    private final SettingsFacade settingsFacade;

    public TeacherInfoLoader(Context context) {
        super(context);
        remoteFacade = RemoteFacade_.getInstance_(context);
        persistenceFacade = PersistenceFacade_.getInstance_(context);
        settingsFacade = SettingsFacade_.getInstance_(context);
    }

    @Override
    public TeacherToClasses loadInBackground() {
        // The class id is read when the load runs, not at construction, so a class switch made
        // before the load is picked up.
        final String classId = settingsFacade.getCurrentClassId();
        final String teacherId = settingsFacade.getUser().getId();

        if (NetworkUtil.isInternetAvailable(getContext())) {
            // Any exception from the sync is ignored, so a failed refresh still falls through to
            // the stored record.
            try {
                remoteFacade.syncTeacherToClasses(classId, teacherId);
            } catch (Exception e){}
        }
        return persistenceFacade.getTeacherToClassesByUserId(classId, teacherId);
    }
}
