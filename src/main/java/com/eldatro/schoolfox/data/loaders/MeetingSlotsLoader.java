/*
 * Base class for loaders that produce day-grouped meeting slots. It keeps the pupil and meeting
 * ids and the two facades for its subclasses. Its convertSlots method turns a flat slot list into
 * BookingMeetingSlots groups, looking up each slot's meeting in persistence to get the teacher
 * name and duration.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.BookingMeetingSlot;
import com.eldatro.schoolfox.data.entities.BookingMeetingSlots;
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetingSlots;
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetings;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class MeetingSlotsLoader extends OneTimeLoader<List<BookingMeetingSlots>> {

    protected final String pupilId;
    protected final String meetingId;
    protected final PersistenceFacade persistenceFacade;
    protected final RemoteFacade remoteFacade;

    public MeetingSlotsLoader(Context context, String pupilId, String meetingId) {
        super(context);

        this.pupilId = pupilId;
        this.meetingId = meetingId;
        persistenceFacade = PersistenceFacade_.getInstance_(context);
        remoteFacade = RemoteFacade_.getInstance_(context);
    }

    // Groups consecutive slots that fall on the same day
    protected List<BookingMeetingSlots> convertSlots(List<ParentTeacherMeetingSlots> meetingSlots) {
        List<BookingMeetingSlots> bookingMeetingSlots = new ArrayList<>();

        // The inner loop moves i forward so the outer loop resumes at the first slot of the next
        // day. For example, with slots Mon 9:00, Mon 9:30 and Tue 10:00, pass i=0 groups both
        // Monday slots and sets i=1. The outer i++ then gives 2, and that pass groups the Tuesday
        // slot alone.
        for (int i = 0; i < meetingSlots.size(); i++) {
            ParentTeacherMeetingSlots slot = meetingSlots.get(i);
            // The group's date comes from slot i, even if that slot's own meeting is later found
            // missing and the slot is skipped.
            BookingMeetingSlots groupedSlots = new BookingMeetingSlots(slot.getStart());

            for (int j = i; j < meetingSlots.size(); j++) {
                ParentTeacherMeetingSlots iniSlot = meetingSlots.get(j);
                ParentTeacherMeetings meeting =
                        persistenceFacade.getMeetingById(iniSlot.getMeetingId());

                // A slot whose meeting is not stored locally is left out. If it is the last slot,
                // i jumps to the end so the outer loop stops.
                if (meeting == null) {
                    if (j == meetingSlots.size() - 1) {
                        i = j;
                    }
                    continue;
                }

                if (!DateTimeUtils.isSameDay(slot.getStart(), iniSlot.getStart())) {
                    // Setting i to j-1 means the outer loop's i++ lands on j, the first slot of
                    // the new day.
                    i = j - 1;
                    break;
                }

                groupedSlots.getSlots().add(
                        new BookingMeetingSlot(
                                iniSlot.getId(),
                                iniSlot.getMeetingId(),
                                meeting.getTeacherFullName(),
                                iniSlot.isBooked(),
                                iniSlot.getStart(),
                                DateTimeUtils.addMinutesToDate(meeting.getDurationMinutes(), iniSlot.getStart())
                        )
                );

                if (j == meetingSlots.size() - 1) {
                    i = j;
                    break;
                }
            }

            // A group in which every meeting lookup failed ends up empty and is dropped.
            if (!groupedSlots.getSlots().isEmpty()) {
                bookingMeetingSlots.add(groupedSlots);
            }
        }

        return bookingMeetingSlots;
    }
}
