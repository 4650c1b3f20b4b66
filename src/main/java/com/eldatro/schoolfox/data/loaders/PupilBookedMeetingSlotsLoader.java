/*
 * Loads the meeting slots booked for one pupil in one class. When online, it first syncs teacher
 * meeting slots from the server, then queries local storage by class id, pupil id and today's
 * date. When offline, it returns only what earlier syncs stored.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.ParentTeacherMeetingSlots;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.utils.DateTimeUtils;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.List;

public class PupilBookedMeetingSlotsLoader extends OneTimeLoader<List<ParentTeacherMeetingSlots>> {

    private final PersistenceFacade persistenceFacade;
    private final RemoteFacade remoteFacade;
    private final String classId;
    private final String pupilId;

    public PupilBookedMeetingSlotsLoader(final Context context, final String classId, final String pupilId) {
        super(context);
        this.classId = classId;
        this.pupilId = pupilId;
        persistenceFacade = PersistenceFacade_.getInstance_(context);
        remoteFacade = RemoteFacade_.getInstance_(context);
    }

    @Override
    public List<ParentTeacherMeetingSlots> loadInBackground() {
        if(NetworkUtil.isInternetAvailable(getContext())) {
            // This sync takes no class or pupil argument, so the class and pupil filtering happens
            // only in the local query below.
            remoteFacade.syncTeacherMeetingSlots();
        }
        final List<ParentTeacherMeetingSlots> bookedSlots = persistenceFacade.getMeetingBookedSlotsByPupilId(classId, pupilId, DateTimeUtils.getToday());
        return bookedSlots;
    }
}
