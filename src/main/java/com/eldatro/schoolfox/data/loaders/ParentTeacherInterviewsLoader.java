/*
 * Loads the parent-teacher interviews that apply to one class. When a connection is available, it
 * first syncs interviews from the remote facade. It then reads the stored interviews for today's
 * date and keeps only those whose class id array contains the given class id. A new result list is
 * built on every load, and interviews that match no class are dropped.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.ParentTeacherInterviews;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.utils.DateTimeUtils;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ParentTeacherInterviewsLoader extends OneTimeLoader<List<ParentTeacherInterviews>> {

    private final PersistenceFacade persistenceFacade;
    private final RemoteFacade remoteFacade;
    private final String classId;

    public ParentTeacherInterviewsLoader(final Context context, final String classId) {
        super(context);
        this.classId = classId;
        persistenceFacade = PersistenceFacade_.getInstance_(context);
        remoteFacade = RemoteFacade_.getInstance_(context);
    }

    @Override
    public List<ParentTeacherInterviews> loadInBackground() {
        // The sync runs before the read so that interviews fetched from the server are in storage
        // when it is queried. When offline, the loader still returns whatever earlier syncs
        // stored.
        if(NetworkUtil.isInternetAvailable(getContext())) {
            remoteFacade.syncParentTeacherInterviews();
        }

        final List<ParentTeacherInterviews> interviewses = persistenceFacade.getParentTeacherInterviews(DateTimeUtils.getToday());
        final List<ParentTeacherInterviews> availableInterviws = new ArrayList<ParentTeacherInterviews>(interviewses.size());
        for (ParentTeacherInterviews parentTeacherInterviews : interviewses) {
            // Interviews with a null class id array are skipped, so they never match. Example: ids
            // {"a","b"} with classId "b" is kept, and ids {"a"} is dropped.
            if(parentTeacherInterviews.getСlassesIds() != null){
                final List<String> list = Arrays.asList(parentTeacherInterviews.getСlassesIds());
                if(list.contains(classId)){
                    availableInterviws.add(parentTeacherInterviews);
                }
            }
        }
        return availableInterviws;
    }
}
