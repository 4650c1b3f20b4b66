/*
 * Records how one pupil relates to one message: read state, attendance choice, signing details
 * with signer and date, the users it went to and who last changed the attendance, next to the
 * shared id, version, creator, active flag and timestamps. Getters and setters expose most values,
 * several only through getters. writeToParcel and the Parcel constructor move every field,
 * including those with no accessor, through an Android Parcel in one fixed order that both sides
 * must keep.
 */
package com.eldatro.schoolfox.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A row of the MessageRelatedPupils table: field names are the column names of the local store and the
 * JSON names of the server.
 */
public class MessageRelatedPupils implements Parcelable {

    private String id;

    private String version;

    /**
     * Starts as a fixed default string rather than null, like updatedBy; the parcel constructor
     * replaces it, with null if null was parceled.
     */
    private String createdBy = "00000000-0000-0000-0000-000000000000";

    private String updatedBy = "00000000-0000-0000-0000-000000000000";

    /**
     * New objects start active until setActive(false) or a parcel says otherwise.
     */
    private boolean isActive = true;

    private Date createdAt;

    private Date updatedAt;

    private String messageId;

    private String pupilId;

    private String pupilName;

    private String schoolClassId;

    private boolean isAttending;

    /**
     * No getter or setter reads or writes it here; it is carried only through the parcel, so it
     * survives a parcel round trip but cannot be set from outside this class.
     */
    private boolean isCompleted;

    private boolean isRead;

    private Date signingDate;

    private String signedByUserId;

    private String signedByUserName;

    /**
     * Getter-only, like userRecipientsNames; the getter hands out the stored array itself, so a
     * caller that changes its elements changes this object.
     */
    private String[] userRecipientsIds;

    private String[] userRecipientsNames;

    private Date attendanceChangeDate;

    private String attendaceChangedByUserId;

    /**
     * No accessor reads it; like isCompleted it only travels through the parcel.
     */
    private String attendaceChangedByUserName;

    /**
     * Null until the parents have answered, like areParentsAttending and numberAttendingParents.
     */
    private Boolean isPupilAttending;

    /**
     * Boxed so null stays distinct from false; isAreParentsAttending returns the box itself, so
     * unboxing it into a boolean throws NullPointerException while it is null.
     */
    private Boolean areParentsAttending;

    /**
     * Boxed like the attendance flags; setNumberAttendingParents accepts null and stores it as is.
     */
    private Integer numberAttendingParents;

    private boolean hasSignature;

    private String createdAsActorType;

    public MessageRelatedPupils() {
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

    public String getPupilId() {
        return pupilId;
    }

    public void setPupilId(String pupilId) {
        this.pupilId = pupilId;
    }

    public String getPupilName() {
        return pupilName;
    }

    public void setPupilName(String pupilName) {
        this.pupilName = pupilName;
    }

    public String getSchoolClassId() {
        return schoolClassId;
    }

    public void setSchoolClassId(String schoolClassId) {
        this.schoolClassId = schoolClassId;
    }

    public boolean isAttending() {
        return isAttending;
    }

    public void setAttending(boolean isAttending) {
        this.isAttending = isAttending;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public Date getSigningDate() {
        return signingDate;
    }

    public String getSignedByUserId() {
        return signedByUserId;
    }

    public String getSignedByUserName() {
        return signedByUserName;
    }

    public String[] getUserRecipientsIds() {
        return userRecipientsIds;
    }

    public String[] getUserRecipientsNames() {
        return userRecipientsNames;
    }

    public Date getAttendanceChangeDate() {
        return attendanceChangeDate;
    }

    public String getAttendaceChangedByUserId() {
        return attendaceChangedByUserId;
    }

    /**
     * Returns the box unchanged; a caller must check for null before unboxing.
     */
    public Boolean isPupilAttending() {
        return isPupilAttending;
    }

    public Boolean isAreParentsAttending() {
        return areParentsAttending;
    }

    public Integer getNumberAttendingParents() {
        return numberAttendingParents;
    }

    public void setNumberAttendingParents(Integer numberAttendingParents) {
        this.numberAttendingParents = numberAttendingParents;
    }

    public boolean hasSignature() {
        return hasSignature;
    }

    public String getCreatedAsActorType() {
        return createdAsActorType;
    }

    public void setCreatedAsActorType(String createdAsActorType) {
        this.createdAsActorType = createdAsActorType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.version);
        dest.writeString(this.createdBy);
        dest.writeString(this.updatedBy);
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1L);
        dest.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : -1L);
        dest.writeString(this.messageId);
        dest.writeString(this.pupilId);
        dest.writeString(this.pupilName);
        dest.writeString(this.schoolClassId);
        dest.writeByte(this.isAttending ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCompleted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
        // Written as its milliseconds, or -1 when null, and mapped back the same way by the parcel
        // constructor.
        dest.writeLong(this.signingDate != null ? this.signingDate.getTime() : -1L);
        dest.writeString(this.signedByUserId);
        dest.writeString(this.signedByUserName);
        // writeStringArray keeps a null array apart from an empty one: createStringArray on the
        // reading side returns null for the first and a zero-length array for the second.
        dest.writeStringArray(this.userRecipientsIds);
        dest.writeStringArray(this.userRecipientsNames);
        dest.writeLong(this.attendanceChangeDate != null ? this.attendanceChangeDate.getTime() : -1L);
        dest.writeString(this.attendaceChangedByUserId);
        dest.writeString(this.attendaceChangedByUserName);
        // writeValue stores a type tag before the value, so a null Boolean or Integer round-trips
        // as null rather than false or 0.
        dest.writeValue(this.isPupilAttending);
        dest.writeValue(this.areParentsAttending);
        dest.writeValue(this.numberAttendingParents);
        dest.writeByte(this.hasSignature ? (byte) 1 : (byte) 0);
        dest.writeString(this.createdAsActorType);
    }

    /**
     * Mirrors writeToParcel step for step; any change in order or type on one side only misreads
     * every field after it.
     */
    protected MessageRelatedPupils(Parcel in) {
        this.id = in.readString();
        this.version = in.readString();
        this.createdBy = in.readString();
        this.updatedBy = in.readString();
        this.isActive = in.readByte() != 0;
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        long tmpUpdatedAt = in.readLong();
        this.updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        this.messageId = in.readString();
        this.pupilId = in.readString();
        this.pupilName = in.readString();
        this.schoolClassId = in.readString();
        this.isAttending = in.readByte() != 0;
        this.isCompleted = in.readByte() != 0;
        this.isRead = in.readByte() != 0;
        long tmpSigningDate = in.readLong();
        this.signingDate = tmpSigningDate == -1 ? null : new Date(tmpSigningDate);
        this.signedByUserId = in.readString();
        this.signedByUserName = in.readString();
        // Reads the two arrays in the order they were written, ids before names.
        this.userRecipientsIds = in.createStringArray();
        this.userRecipientsNames = in.createStringArray();
        long tmpAttendanceChangeDate = in.readLong();
        this.attendanceChangeDate = tmpAttendanceChangeDate == -1 ? null : new Date(tmpAttendanceChangeDate);
        this.attendaceChangedByUserId = in.readString();
        this.attendaceChangedByUserName = in.readString();
        // The cast matches the tag writeValue stored; a null value comes back as null.
        this.isPupilAttending = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.areParentsAttending = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.numberAttendingParents = (Integer) in.readValue(Integer.class.getClassLoader());
        this.hasSignature = in.readByte() != 0;
        this.createdAsActorType = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild objects from a Parcel;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<MessageRelatedPupils> CREATOR = new Creator<MessageRelatedPupils>() {
        @Override
        public MessageRelatedPupils createFromParcel(Parcel source) {
            return new MessageRelatedPupils(source);
        }

        @Override
        public MessageRelatedPupils[] newArray(int size) {
            // Returns an array of the requested length filled with null, as Parcel needs for typed
            // arrays.
            return new MessageRelatedPupils[size];
        }
    };
}
