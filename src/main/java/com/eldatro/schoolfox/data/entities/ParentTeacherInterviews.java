/*
 * Holds one parent-teacher interview record as plain fields with getters and setters, and flattens
 * it into an Android Parcel so it can be passed between components. writeToParcel and the Parcel
 * constructor form a pair: the constructor reads back exactly the sequence the writer emits, so
 * both must list the same fields in the same order and with the same types. Dates travel as epoch
 * milliseconds with -1 standing for null, and the boolean travels as a byte.
 */
package com.eldatro.schoolfox.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A row of the ParentTeacherInterviews table: field names are the column names of the local store and the
 * JSON names of the server.
 */
public class ParentTeacherInterviews implements Parcelable {

    private String id;

    private String version;

    /**
     * Default kept until setCreatedBy runs; the Parcel constructor replaces it with whatever was
     * written, which may be null. updatedBy below works the same way.
     */
    private String createdBy = "00000000-0000-0000-0000-000000000000";

    private String updatedBy = "00000000-0000-0000-0000-000000000000";

    /**
     * A new instance counts as active; in a parcel this is stored as byte 1 or 0.
     */
    private boolean isActive = true;

    private Date createdAt;

    private Date updatedAt;

    /**
     * The two creator name fields have no accessors here; in this class they are only written to
     * and read from the parcel.
     */
    private String creatorFirstName;

    private String creatorLastName;

    private Date end;

    private Date start;

    private String schoolId;

    /**
     * Ids of the classes taking part. The first "C" is the Cyrillic letter, as the callers
     * spell it.
     */
    private String[] classesIds;

    public ParentTeacherInterviews() {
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

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * Returns the array itself, so changes a caller makes to its elements show up in this object.
     * There is no matching setter, and in this class only the Parcel constructor assigns the
     * array.
     */
    public String[] getСlassesIds() {
        return classesIds;
    }

    @Override
    public int describeContents() {
        // Zero tells the framework the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire layout: the Parcel constructor must read in the same
        // sequence, and a new field has to be added at the same position in both.
        dest.writeString(this.id);
        dest.writeString(this.version);
        dest.writeString(this.createdBy);
        dest.writeString(this.updatedBy);
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        // A null Date is written as -1; for example a createdAt of 1000 ms is written as 1000 and
        // rebuilt as new Date(1000). A Date whose time is exactly -1 ms uses the same marker and
        // comes back as null.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1L);
        dest.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : -1L);
        dest.writeString(this.creatorFirstName);
        dest.writeString(this.creatorLastName);
        dest.writeLong(this.end != null ? this.end.getTime() : -1L);
        dest.writeLong(this.start != null ? this.start.getTime() : -1L);
        dest.writeString(this.schoolId);
        // writeStringArray also records the length, and a null array is read back as null by
        // createStringArray.
        dest.writeStringArray(this.classesIds);
    }

    /**
     * Reached only through CREATOR; each read below mirrors one write in writeToParcel.
     */
    protected ParentTeacherInterviews(Parcel in) {
        this.id = in.readString();
        this.version = in.readString();
        this.createdBy = in.readString();
        this.updatedBy = in.readString();
        // Any non-zero byte counts as true, matching the 1 or 0 written above.
        this.isActive = in.readByte() != 0;
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        long tmpUpdatedAt = in.readLong();
        this.updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        this.creatorFirstName = in.readString();
        this.creatorLastName = in.readString();
        long tmpEnd = in.readLong();
        this.end = tmpEnd == -1 ? null : new Date(tmpEnd);
        long tmpStart = in.readLong();
        this.start = tmpStart == -1 ? null : new Date(tmpStart);
        this.schoolId = in.readString();
        this.classesIds = in.createStringArray();
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel.
     * newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<ParentTeacherInterviews> CREATOR = new Creator<ParentTeacherInterviews>() {
        @Override
        public ParentTeacherInterviews createFromParcel(Parcel source) {
            return new ParentTeacherInterviews(source);
        }

        @Override
        public ParentTeacherInterviews[] newArray(int size) {
            return new ParentTeacherInterviews[size];
        }
    };
}
