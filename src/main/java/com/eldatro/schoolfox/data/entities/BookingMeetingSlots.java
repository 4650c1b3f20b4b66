/*
 * Groups the BookingMeetingSlot entries for one date. The public constructor starts with an empty
 * list that callers fill through getSlots, since that method returns the list itself. The group
 * parcels as the date followed by the typed slot list.
 */
package com.eldatro.schoolfox.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BookingMeetingSlots implements Parcelable {
    private Date date;
    private List<BookingMeetingSlot> slots;

    public BookingMeetingSlots(Date date) {
        this.date = date;
        this.slots = new ArrayList<>();
    }

    public Date getDate() {
        return date;
    }

    public List<BookingMeetingSlot> getSlots() {
        return slots;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses the same encoding as BookingMeetingSlot: -1 for a null date, otherwise epoch
        // milliseconds.
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeTypedList(this.slots);
    }

    protected BookingMeetingSlots(Parcel in) {
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        // Each slot is rebuilt through BookingMeetingSlot.CREATOR, in the order written.
        this.slots = in.createTypedArrayList(BookingMeetingSlot.CREATOR);
    }

    public static final Creator<BookingMeetingSlots> CREATOR = new Creator<BookingMeetingSlots>() {
        @Override
        public BookingMeetingSlots createFromParcel(Parcel source) {
            return new BookingMeetingSlots(source);
        }

        @Override
        public BookingMeetingSlots[] newArray(int size) {
            return new BookingMeetingSlots[size];
        }
    };
}
