/*
 * Holds one list of pupils with its name, pupil counts, class, creator name and share mode, and
 * makes it a Parcelable. The share mode is stored as its wire text and exposed through the nested
 * ShareMode enum, whose lookup map turns the text back into a constant and falls back to
 * NOT_SHARED. writeToParcel and the Parcel constructor write and read all 14 fields in the same
 * order.
 */
package com.eldatro.schoolfox.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A row of the PupilsLists table: field names are the column names of the local store and the
 * JSON names of the server.
 */
public class PupilsLists implements Parcelable {

    private String id;

    private String version;

    /**
     * New rows start with this fixed id as creator and updater, so neither field is null before a
     * setter runs.
     */
    private String createdBy = "00000000-0000-0000-0000-000000000000";

    private String updatedBy = "00000000-0000-0000-0000-000000000000";

    private boolean isActive = true;

    private Date createdAt;

    private Date updatedAt;

    private String name;

    private String shareMode;

    private int pupilsCount;

    /**
     * Has only a getter here; inside this class only the Parcel constructor fills it.
     */
    private int checkedPupilsCount;

    private String schoolClassId;

    private String creatorFullName;

    /**
     * Separate from isActive: the two flags are stored and parceled independently.
     */
    private boolean deleted;

    public PupilsLists() {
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPupilsCount() {
        return pupilsCount;
    }

    public void setPupilsCount(int pupilsCount) {
        this.pupilsCount = pupilsCount;
    }

    public int getCheckedPupilsCount() {
        return checkedPupilsCount;
    }

    public String getSchoolClassId() {
        return schoolClassId;
    }

    public void setSchoolClassId(String schoolClassId) {
        this.schoolClassId = schoolClassId;
    }

    public String getCreatorFullName() {
        return creatorFullName;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Null or unknown values give NOT_SHARED.
     */
    public ShareMode getShareMode() {
        // Parses the stored text on each call; the match is exact and case-sensitive, so readonly
        // is unknown and gives NOT_SHARED.
        return ShareMode.get(shareMode);
    }

    public void setShareMode(ShareMode shareMode) {
        // Stores the wire text, so READ_ONLY becomes ReadOnly; a null argument throws
        // NullPointerException.
        this.shareMode = shareMode.getValue();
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
        dest.writeString(this.name);
        // The raw text is parceled, not the enum, so an unknown value passes through unchanged.
        dest.writeString(this.shareMode);
        dest.writeInt(this.pupilsCount);
        dest.writeInt(this.checkedPupilsCount);
        dest.writeString(this.schoolClassId);
        dest.writeString(this.creatorFullName);
        // deleted is written last, and the reader takes it last as well.
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel value for value; if one side is reordered, counts, ids and flags are
     * read from the wrong slots.
     */
    protected PupilsLists(Parcel in) {
        this.id = in.readString();
        this.version = in.readString();
        this.createdBy = in.readString();
        this.updatedBy = in.readString();
        this.isActive = in.readByte() != 0;
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        long tmpUpdatedAt = in.readLong();
        this.updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        this.name = in.readString();
        this.shareMode = in.readString();
        this.pupilsCount = in.readInt();
        this.checkedPupilsCount = in.readInt();
        this.schoolClassId = in.readString();
        this.creatorFullName = in.readString();
        this.deleted = in.readByte() != 0;
    }

    public static final Creator<PupilsLists> CREATOR = new Creator<PupilsLists>() {
        @Override
        public PupilsLists createFromParcel(Parcel source) {
            return new PupilsLists(source);
        }

        @Override
        public PupilsLists[] newArray(int size) {
            return new PupilsLists[size];
        }
    };

    /**
     * How a checklist is shared with the other teachers of the class. The wire value is stored.
     */
    public enum ShareMode {
        NOT_SHARED("NotShared"),
        READ_ONLY("ReadOnly"),
        FULL_ACCESS("FullAccess");

        /**
         * Filled once by the static block below, after all constants exist; the enum constructor
         * can't use it, because constants are built before other static fields are initialised.
         */
        private static final Map<String, ShareMode> lookup = new HashMap<>();
        private final String value;

        static {
            for (ShareMode mode : ShareMode.values()) {
                lookup.put(mode.value, mode);
            }
        }

        ShareMode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Returns the constant for an exact wire value, so FullAccess gives FULL_ACCESS; null or
         * any other text gives NOT_SHARED, because HashMap.get returns null for both.
         */
        public static ShareMode get(String value) {
            ShareMode mode = lookup.get(value);
            return mode != null ? mode : NOT_SHARED;
        }
    }
}
