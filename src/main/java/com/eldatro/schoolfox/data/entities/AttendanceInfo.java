/*
 * Groups a Messages object with a list of Attendance entries and reports how many entries are, or
 * are not, attending, and which ones, by reading each entry's MessageRelatedPupils.isAttending
 * flag. Both constructors start with a non-null list, so addAttendance and the counts work without
 * a prior setAttendanceList call.
 */
package com.eldatro.schoolfox.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AttendanceInfo implements Parcelable {
    public static final String ALL_RECIPIENTS_FLAG = "All";

    private Messages messages;
    private List<Attendance> attendanceList;

    public Messages getMessages() {
        return messages;
    }

    public void setMessages(Messages messages) {
        this.messages = messages;
    }

    public List<Attendance> getAttendanceList() {
        return attendanceList;
    }

    public void setAttendanceList(List<Attendance> attendanceList) {
        this.attendanceList = attendanceList;
    }

    /**
     * Appends to the list currently held; if that list came from setAttendanceList, the caller's
     * list changes too.
     */
    public void addAttendance(Attendance attendance) {
        attendanceList.add(attendance);
    }

    public int getAttendCount() {
        return getCount(true);
    }

    public int getNotAttendCount() {
        return getCount(false);
    }

    /**
     * Makes one linear pass over the list, so flags true, false, true give 2 for true and 1 for
     * false. Every entry must have a non-null relatedPupils, or this throws.
     */
    public int getCount(boolean isAttending) {
        int result = 0;
        for(Attendance attendance: attendanceList) {
            if(attendance.getRelatedPupils().isAttending() == isAttending) result++;
        }
        return result;
    }

    public List<Attendance> getAttendanceList(boolean isAttending) {
        return getAttendanceList(attendanceList, isAttending);
    }

    /**
     * Static, so any list can be filtered by the same rule. It returns a new list in input order
     * and never the input list itself; an empty input gives an empty result.
     */
    public static List<Attendance> getAttendanceList(List<Attendance> attendanceList, boolean isAttending) {
        List<Attendance> result = new ArrayList<>();
        for(Attendance attendance: attendanceList) {
            if(attendance.getRelatedPupils().isAttending() == isAttending) result.add(attendance);
        }
        return result;
    }

    public AttendanceInfo() {
        attendanceList = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.messages, flags);
        // writeList tags each element with its type, so the reader passes Attendance's class
        // loader and fills a freshly created ArrayList.
        dest.writeList(this.attendanceList);
    }

    protected AttendanceInfo(Parcel in) {
        this.messages = in.readParcelable(Messages.class.getClassLoader());
        this.attendanceList = new ArrayList<Attendance>();
        in.readList(this.attendanceList, Attendance.class.getClassLoader());
    }

    public static final Creator<AttendanceInfo> CREATOR = new Creator<AttendanceInfo>() {
        @Override
        public AttendanceInfo createFromParcel(Parcel source) {
            return new AttendanceInfo(source);
        }

        @Override
        public AttendanceInfo[] newArray(int size) {
            return new AttendanceInfo[size];
        }
    };
}
