/*
 * Fetches the teacher assignments of a class directly from the remote facade, with no local
 * storage and no connectivity check, and returns them as a list.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.TeacherToClasses;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TeacherToClassLoader extends OneTimeLoader<List<TeacherToClasses>> {

    private String classId;

    private RemoteFacade remoteFacade;

    public TeacherToClassLoader(Context context, String classId) {
        super(context);
        this.classId = classId;
        remoteFacade = RemoteFacade_.getInstance_(context);
    }

    @Override
    public List<TeacherToClasses> loadInBackground() {

        final TeacherToClasses[] toClasses = remoteFacade.getTeachersToClass(classId);
        // A null array becomes an empty ArrayList. Otherwise, Arrays.asList wraps the array as a
        // fixed-size list, so callers cannot add or remove items.
        if(null == toClasses) {
            return new ArrayList<TeacherToClasses>();
        }
        return Arrays.asList(toClasses);
    }
}
