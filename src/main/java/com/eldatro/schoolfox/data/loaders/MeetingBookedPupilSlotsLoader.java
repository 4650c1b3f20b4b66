/*
 * Loads the meeting slots booked for one pupil, refreshing teacher meeting slots from the server
 * when online. It reads the booked slots from persistence and groups them by day through the
 * inherited convertSlots.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.BookingMeetingSlots;
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetingSlots;
import com.eldatro.schoolfox.utils.DateTimeUtils;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.List;

public class MeetingBookedPupilSlotsLoader extends MeetingSlotsLoader {
    public MeetingBookedPupilSlotsLoader(Context context, String pupilId) {
        // No meeting id is needed here. Slots are selected by pupil alone.
        super(context, pupilId, null);
    }

    @Override
    public List<BookingMeetingSlots> loadInBackground() {
        if (NetworkUtil.isInternetAvailable(getContext())) {
            remoteFacade.syncTeacherMeetingSlots();
        }

        List<ParentTeacherMeetingSlots> meetingSlots =
                persistenceFacade.getMeetingBookedSlotsByPupilId(pupilId, DateTimeUtils.getToday());

        return convertSlots(meetingSlots);
    }
}
