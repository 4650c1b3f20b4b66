/*
 * Holds one meeting time slot: slot and meeting ids, a teacher name, a booked flag, and start and
 * end times, and parcels them. All fields are set in a constructor and have no setters.
 */
package com.eldatro.schoolfox.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class BookingMeetingSlot implements Parcelable {
    private String id;
    private String meetingId;
    private String teacherName;
    private Date start;
    private Date end;
    private boolean booked;

    /**
     * Arguments come in the order id, meetingId, teacherName, booked, start, end, which differs
     * from the field declaration order.
     */
    public BookingMeetingSlot(String id, String meetingId, String teacherName, boolean booked, Date start, Date end) {
        this.id = id;
        this.meetingId = meetingId;
        this.teacherName = teacherName;
        this.booked = booked;
        this.start = start;
        this.end = end;
    }

    public String getId() {
        return id;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public boolean isBooked() {
        return booked;
    }

    /**
     * Returns the stored Date itself, so calling setTime on the result also changes this slot.
     */
    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.meetingId);
        dest.writeString(this.teacherName);
        dest.writeByte(this.booked ? (byte) 1 : (byte) 0);
        // A null Date is written as -1 and any other as its epoch milliseconds; the constructor
        // turns -1 back into null.
        dest.writeLong(this.start != null ? this.start.getTime() : -1);
        dest.writeLong(this.end != null ? this.end.getTime() : -1);
    }

    protected BookingMeetingSlot(Parcel in) {
        this.id = in.readString();
        this.meetingId = in.readString();
        this.teacherName = in.readString();
        this.booked = in.readByte() != 0;
        // Reads start before end, matching the write order: 0 becomes a Date at the epoch, while
        // -1 becomes null.
        long tmpStart = in.readLong();
        this.start = tmpStart == -1 ? null : new Date(tmpStart);
        long tmpEnd = in.readLong();
        this.end = tmpEnd == -1 ? null : new Date(tmpEnd);
    }

    public static final Creator<BookingMeetingSlot> CREATOR = new Creator<BookingMeetingSlot>() {
        @Override
        public BookingMeetingSlot createFromParcel(Parcel source) {
            return new BookingMeetingSlot(source);
        }

        @Override
        public BookingMeetingSlot[] newArray(int size) {
            return new BookingMeetingSlot[size];
        }
    };
}
