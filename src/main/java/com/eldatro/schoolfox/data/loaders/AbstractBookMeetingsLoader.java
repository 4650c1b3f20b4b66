/*
 * Base for loaders that return a list of ParentTeacherMeetings. loadInBackground syncs teacher
 * meetings from the remote side when a connection exists, then hands off to the subclass's
 * getMeetings for the list it returns. The facades and classId are protected so subclasses can
 * build their query with them.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.ParentTeacherMeetings;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.List;

public abstract class AbstractBookMeetingsLoader
        extends OneTimeLoader<List<ParentTeacherMeetings>>
{
    protected final PersistenceFacade persistenceFacade;
    protected final RemoteFacade remoteFacade;
    protected final String classId;


    public AbstractBookMeetingsLoader(Context context, String classId)
    {
        super(context);
        this.classId = classId;

        persistenceFacade = PersistenceFacade_.getInstance_(context);
        remoteFacade = RemoteFacade_.getInstance_(context);
    }

    @Override
    public List<ParentTeacherMeetings> loadInBackground()
    {
        if (NetworkUtil.isInternetAvailable(getContext()))
        {
            // The sync call takes no class id, so this refresh is not limited to classId.
            remoteFacade.syncTeacherMeetings();
        }

        return getMeetings();
    }

    protected abstract List<ParentTeacherMeetings> getMeetings();
}
