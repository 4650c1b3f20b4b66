/*
 * Parcelable entry linking a pupil to a pupils list, with audit ids and dates, an active flag, a
 * selection flag and a free-text comment. Only isSelected and comment have setters here. equals
 * and hashCode cover all twelve fields, including those two editable ones, and clone produces a
 * field-for-field copy. A copy taken before editing therefore compares unequal once setSelected or
 * setComment changes a value.
 */
package com.eldatro.schoolfox.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Date;

public class PupilsListItems implements Parcelable {

    private String id;

    private String version;

    /**
     * The creator and updater ids start as fixed non-null strings, so an item built with the
     * no-arg constructor parcels and compares them as that string and not as null.
     */
    private String createdBy = "00000000-0000-0000-0000-000000000000";

    private String updatedBy = "00000000-0000-0000-0000-000000000000";

    /**
     * New items start active.
     */
    private boolean isActive = true;

    private Date createdAt;

    private Date updatedAt;

    private String pupilId;

    private String pupilsListId;

    private boolean isSelected;

    private String pupilFullName;

    private String comment;

    public PupilsListItems() {

    }

    public String getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public boolean isActive() {
        return isActive;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public String getPupilId() {
        return pupilId;
    }

    public String getPupilsListId() {
        return pupilsListId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getPupilFullName() {
        return pupilFullName;
    }

    public String getComment() {
        return comment;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Null dates are written as -1 and read back as null. The field order must match the Parcel
     * constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.version);
        dest.writeString(this.createdBy);
        dest.writeString(this.updatedBy);
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1L);
        dest.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : -1L);
        dest.writeString(this.pupilId);
        dest.writeString(this.pupilsListId);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.pupilFullName);
        dest.writeString(this.comment);
    }

    protected PupilsListItems(Parcel in) {
        this.id = in.readString();
        this.version = in.readString();
        this.createdBy = in.readString();
        this.updatedBy = in.readString();
        this.isActive = in.readByte() != 0;
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        long tmpUpdatedAt = in.readLong();
        this.updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        this.pupilId = in.readString();
        this.pupilsListId = in.readString();
        this.isSelected = in.readByte() != 0;
        this.pupilFullName = in.readString();
        this.comment = in.readString();
    }

    public static final Creator<PupilsListItems> CREATOR = new Creator<PupilsListItems>() {
        @Override
        public PupilsListItems createFromParcel(Parcel source) {
            return new PupilsListItems(source);
        }

        @Override
        public PupilsListItems[] newArray(int size) {
            return new PupilsListItems[size];
        }
    };

    /**
     * Value equality over every field. The two-argument equals calls here resolve to the static
     * null-safe helper below, not to Object.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PupilsListItems that = (PupilsListItems) o;
        return isActive == that.isActive &&
                isSelected == that.isSelected &&
                equals(id, that.id) &&
                equals(version, that.version) &&
                equals(createdBy, that.createdBy) &&
                equals(updatedBy, that.updatedBy) &&
                equals(createdAt, that.createdAt) &&
                equals(updatedAt, that.updatedAt) &&
                equals(pupilId, that.pupilId) &&
                equals(pupilsListId, that.pupilsListId) &&
                equals(pupilFullName, that.pupilFullName) &&
                equals(comment, that.comment);
    }

    /**
     * Hashes the same fields that equals compares, so equal items get equal hashes. The two
     * booleans are boxed into the varargs array.
     */
    @Override
    public int hashCode() {
        return hash(id, version, createdBy, updatedBy, isActive, createdAt, updatedAt, pupilId, pupilsListId, isSelected, pupilFullName, comment);
    }

    /**
     * Null-safe comparison: equals(null, null) is true, equals(null, "a") is false, and otherwise
     * obj1.equals(obj2) decides.
     */
    public static boolean equals(Object obj1, Object obj2) {
        return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
    }

    private static int hash(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Builds a new instance through the no-arg constructor instead of calling super.clone(), so
     * the class does not need to implement Cloneable. The copy is shallow: both items share the
     * same Date objects, so changing a Date through one item shows up in the other.
     */
    @Override
    public PupilsListItems clone() {
        PupilsListItems oldItem = new PupilsListItems();
        oldItem.id = getId();
        oldItem.version = getVersion();
        oldItem.createdBy = getCreatedBy();
        oldItem.updatedBy = getUpdatedBy();
        oldItem.isActive = isActive();
        oldItem.createdAt = getCreatedAt();
        oldItem.updatedAt = getUpdatedAt();
        oldItem.pupilId = getPupilId();
        oldItem.pupilsListId = getPupilsListId();
        oldItem.isSelected = isSelected();
        oldItem.pupilFullName = getPupilFullName();
        oldItem.comment = getComment();
        return oldItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
