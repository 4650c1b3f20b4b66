/*
 * Mutable holder for one instant message group that also implements Parcelable, so it can travel
 * in a Bundle or Intent. writeToParcel and the Parcel constructor must keep one field order for
 * fourteen values. Strings go out as strings, the two flags as bytes, and the two dates as epoch
 * milliseconds with -1 for null. A new field has to be added at the same place in both, or every
 * later value is read into the wrong field.
 */
package com.eldatro.schoolfox.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A row of the InstantMessageGroups table: field names are the column names of the local store and the
 * JSON names of the server.
 */
public class InstantMessageGroups implements Parcelable {

    private String id;

    private String version;

    private String createdBy = "00000000-0000-0000-0000-000000000000";

    private String updatedBy = "00000000-0000-0000-0000-000000000000";

    private boolean isActive = true;

    private Date createdAt;

    private Date updatedAt;

    private String messageId;

    private String schoolClassId;

    private String pupilId;

    private String pupilFullName;

    /**
     * Has a getter but no setter; within this class only the Parcel constructor assigns it.
     */
    private String lastInstantMessagePreview;

    /**
     * Has a setter but no getter; it still travels through the parcel.
     */
    private String creatorFullName;

    private boolean hasUnread;

    /**
     * Public no-argument constructor for building an empty group; the protected one below is for
     * unparcelling.
     */
    public InstantMessageGroups() {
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

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSchoolClassId() {
        return schoolClassId;
    }

    public void setSchoolClassId(String schoolClassId) {
        this.schoolClassId = schoolClassId;
    }

    public String getPupilId() {
        return pupilId;
    }

    public void setPupilId(String pupilId) {
        this.pupilId = pupilId;
    }

    public String getPupilFullName() {
        return pupilFullName;
    }

    public void setPupilFullName(String pupilFullName) {
        this.pupilFullName = pupilFullName;
    }

    public String getLastInstantMessagePreview() {
        return lastInstantMessagePreview;
    }

    public void setCreatorFullName(String creatorFullName) {
        this.creatorFullName = creatorFullName;
    }

    public boolean isHasUnread() {
        return hasUnread;
    }

    public void setHasUnread(boolean hasUnread) {
        this.hasUnread = hasUnread;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.version);
        dest.writeString(this.createdBy);
        dest.writeString(this.updatedBy);
        // Writes true as 1 and false as 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        // A null Date goes out as -1; a Date of 1000 ms goes out as 1000 and comes back as new
        // Date(1000).
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1L);
        dest.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : -1L);
        dest.writeString(this.messageId);
        dest.writeString(this.schoolClassId);
        dest.writeString(this.pupilId);
        dest.writeString(this.pupilFullName);
        dest.writeString(this.lastInstantMessagePreview);
        dest.writeString(this.creatorFullName);
        dest.writeByte(this.hasUnread ? (byte) 1 : (byte) 0);
    }

    protected InstantMessageGroups(Parcel in) {
        this.id = in.readString();
        this.version = in.readString();
        // Overwrites the all-zero default with whatever was written, so a null that was written
        // stays null.
        this.createdBy = in.readString();
        this.updatedBy = in.readString();
        this.isActive = in.readByte() != 0;
        long tmpCreatedAt = in.readLong();
        // Mirrors the write: -1 reads back as null.
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        long tmpUpdatedAt = in.readLong();
        this.updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        this.messageId = in.readString();
        this.schoolClassId = in.readString();
        this.pupilId = in.readString();
        this.pupilFullName = in.readString();
        this.lastInstantMessagePreview = in.readString();
        this.creatorFullName = in.readString();
        this.hasUnread = in.readByte() != 0;
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild instances from a parcel;
     * this one delegates to the protected constructor.
     */
    public static final Creator<InstantMessageGroups> CREATOR = new Creator<InstantMessageGroups>() {
        @Override
        public InstantMessageGroups createFromParcel(Parcel source) {
            return new InstantMessageGroups(source);
        }

        @Override
        public InstantMessageGroups[] newArray(int size) {
            // Returns an array of the given size filled with nulls, as Parcel needs for typed
            // arrays.
            return new InstantMessageGroups[size];
        }
    };
}
