/*
 * Holds one meeting record as plain fields and lets it cross Android component boundaries as a
 * Parcelable. writeToParcel and the Parcel constructor are a matched pair that handle the same
 * fields in the same order, with Dates as epoch milliseconds and -1 for null. Beyond the
 * accessors, isDeadlinePassed compares the deadline with the current clock, so its answer can
 * change from one call to the next. interviewId, durationMinutes and deadline have no setter in
 * this class and are filled only by the Parcel constructor.
 */
package com.eldatro.schoolfox.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A row of the ParentTeacherMeetings table: field names are the column names of the local store and the
 * JSON names of the server.
 */
public class ParentTeacherMeetings implements Parcelable {

    private String id;

    private String version;

    /**
     * Same fixed default as updatedBy; kept until a setter or the Parcel constructor overwrites
     * it, possibly with null.
     */
    private String createdBy = "00000000-0000-0000-0000-000000000000";

    private String updatedBy = "00000000-0000-0000-0000-000000000000";

    private boolean isActive = true;

    private Date createdAt;

    private Date updatedAt;

    /**
     * No accessor exists for this field; it is carried only through the parcel.
     */
    private String interviewId;

    private String meetingId;

    private String teacherId;

    private String teacherFullName;

    /**
     * A primitive int, so it is 0 until the Parcel constructor sets it; getDurationMinutes has no
     * setter counterpart.
     */
    private int durationMinutes;

    private Date start;

    private Date end;

    private String subject;

    private String classId;

    /**
     * Last moment at which slots of this meeting can be booked; null when there is no limit.
     */
    private Date deadline;

    public ParentTeacherMeetings() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherFullName() {
        return teacherFullName;
    }

    public void setTeacherFullName(String teacherFullName) {
        this.teacherFullName = teacherFullName;
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public Date getDeadline() {
        return deadline;
    }

    /**
     * True while slots can still be booked, that is until the deadline is reached; the callers open
     * the booking screen when this is true and otherwise show until when booking was possible.
     */
    public boolean isDeadlinePassed() {
        // Worked case: with a deadline of 18:00, a call at 17:59 gives true and a call at exactly
        // 18:00 gives false, because before is strict. A null deadline always gives true. A fresh
        // Date is taken on every call, so the result is never cached.
        return deadline == null || new Date().before(deadline);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire layout read back by the Parcel constructor. Inserting,
        // removing or reordering a write without the same change there shifts every later read.
        dest.writeString(this.id);
        dest.writeString(this.version);
        dest.writeString(this.createdBy);
        dest.writeString(this.updatedBy);
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1L);
        dest.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : -1L);
        dest.writeString(this.interviewId);
        dest.writeString(this.meetingId);
        dest.writeString(this.teacherId);
        dest.writeString(this.teacherFullName);
        // Written as a plain int with no null marker, unlike the Date fields.
        dest.writeInt(this.durationMinutes);
        dest.writeLong(this.start != null ? this.start.getTime() : -1L);
        dest.writeLong(this.end != null ? this.end.getTime() : -1L);
        dest.writeString(this.subject);
        dest.writeString(this.classId);
        // deadline is the last value written, so it is also the last read. -1 means no deadline
        // and restores null, which isDeadlinePassed then treats as still open.
        dest.writeLong(this.deadline != null ? this.deadline.getTime() : -1L);
    }

    /**
     * Reached only through CREATOR; each read below mirrors one write in writeToParcel.
     */
    protected ParentTeacherMeetings(Parcel in) {
        this.id = in.readString();
        this.version = in.readString();
        this.createdBy = in.readString();
        this.updatedBy = in.readString();
        // Any non-zero byte restores true.
        this.isActive = in.readByte() != 0;
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        long tmpUpdatedAt = in.readLong();
        this.updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        this.interviewId = in.readString();
        this.meetingId = in.readString();
        this.teacherId = in.readString();
        this.teacherFullName = in.readString();
        this.durationMinutes = in.readInt();
        long tmpStart = in.readLong();
        this.start = tmpStart == -1 ? null : new Date(tmpStart);
        long tmpEnd = in.readLong();
        this.end = tmpEnd == -1 ? null : new Date(tmpEnd);
        this.subject = in.readString();
        this.classId = in.readString();
        long tmpDeadline = in.readLong();
        this.deadline = tmpDeadline == -1 ? null : new Date(tmpDeadline);
    }

    /**
     * Android finds this public static field by name when unparcelling. newArray returns an array
     * of nulls, used when reading typed parcel arrays.
     */
    public static final Creator<ParentTeacherMeetings> CREATOR = new Creator<ParentTeacherMeetings>() {
        @Override
        public ParentTeacherMeetings createFromParcel(Parcel source) {
            return new ParentTeacherMeetings(source);
        }

        @Override
        public ParentTeacherMeetings[] newArray(int size) {
            return new ParentTeacherMeetings[size];
        }
    };
}
