/*
 * Loads the teachers and principals of a class from local storage. When a connection is available,
 * it first syncs the class's teacher assignments from the server.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.TeacherToClasses;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.List;

public class TeacherToClassesLoader extends OneTimeLoader<List<TeacherToClasses>> {

    private final PersistenceFacade persistenceFacade;
    private final RemoteFacade remoteFacade;
    private final String classId;

    public TeacherToClassesLoader(final Context context, final String classId) {
        super(context);
        this.classId = classId;
        remoteFacade = RemoteFacade_.getInstance_(context);
        persistenceFacade = PersistenceFacade_.getInstance_(context);
    }

    @Override
    public List<TeacherToClasses> loadInBackground() {
        if(NetworkUtil.isInternetAvailable(getContext())) {
            remoteFacade.syncTeacherToClasses(classId);
        }
        // When offline, the sync is skipped and this returns only the rows that earlier loads or
        // syncs stored.
        return persistenceFacade.getTeacherAndPrincipalsByClassId(classId);
    }
}
