/*
 * Loads the meeting slots booked with the current teacher in a class. It asks the server for the
 * class's teacher assignments and finds the one whose teacher user id equals the given user id to
 * learn the teacher id. It returns an empty list when there is no match. Otherwise it syncs
 * meeting slots when online and queries storage by class, teacher id and today's date.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;
import android.text.TextUtils;

import com.eldatro.schoolfox.data.entities.ParentTeacherMeetingSlots;
import com.eldatro.schoolfox.data.entities.TeacherToClasses;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.utils.DateTimeUtils;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class TeacherBookedMeetingSlotsLoader extends OneTimeLoader<List<ParentTeacherMeetingSlots>> {

    private final PersistenceFacade persistenceFacade;
    private final RemoteFacade remoteFacade;
    private final String classId;
    private final String userId;

    public TeacherBookedMeetingSlotsLoader(final Context context, final String classId, final String userId) {
        super(context);
        this.classId = classId;
        this.userId = userId;
        persistenceFacade = PersistenceFacade_.getInstance_(context);
        remoteFacade = RemoteFacade_.getInstance_(context);
    }

    @Override
    public List<ParentTeacherMeetingSlots> loadInBackground() {
        // This remote call is made before any connectivity check. A null array ends the load with
        // an empty list.
        final TeacherToClasses[] toClasses = remoteFacade.getTeachersToClass(classId);
        String teacherId = null;
        if(null == toClasses) {
            return new ArrayList<ParentTeacherMeetingSlots>();
        }
        // The first matching assignment wins, and any later ones for the same user are ignored.
        for (TeacherToClasses teacherToClasses : toClasses) {
            if (teacherToClasses.getTeacherUserId().equals(userId)) {
                teacherId = teacherToClasses.getTeacherId();
                break;
            }
        }
        // TextUtils.isEmpty treats both a null id and an empty id as no match, and either one ends
        // the load with an empty list.
        if(TextUtils.isEmpty(teacherId)) {
            return new ArrayList<ParentTeacherMeetingSlots>();
        }

        if(NetworkUtil.isInternetAvailable(getContext())) {
            remoteFacade.syncTeacherMeetingSlots();
        }
        final List<ParentTeacherMeetingSlots> bookedSlots = persistenceFacade.getMeetingBookedSlotsByTeacherId(classId, teacherId, DateTimeUtils.getToday());
        return bookedSlots;
    }
}
