/*
 * Immutable, parcelable snapshot of an Inventory, built from its accessors so it can travel
 * through Android Parcels. Nullable wrapper flags are fixed as primitive booleans at copy time,
 * and applicationType, canCreateClasses, isSchoolValid, isConnectedToPrincipal and schoolHolder
 * are not carried over. writeToParcel and the Parcel constructor must handle fields in exactly the
 * same order and encoding, because a Parcel holds no field names.
 */
package com.eldatro.schoolfox.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class InventoryItem extends BaseInventoryItem implements Parcelable {

    private final String id;
    private final String name;
    private final String itemType;
    private final String schoolClassId;
    private final String schoolClassName;
    private final String schoolId;
    private final String schoolName;
    private final String schoolClassPictureId;
    private final String purchasedFeature;
    private final Date purchasedUntil;
    private final boolean hasUnreadMessages;
    private final boolean hasUnreadDiscussions;
    private final boolean isActive;
    private final String colorCode;
    private final boolean isFoxAdmin;
    private final boolean isTeamClass;

    /**
     * Copies each field once. hasUnreadMessages, hasUnreadDiscussions and isActive are unboxed
     * from the Inventory's Boolean getters, so the source must have them set or this throws
     * NullPointerException. isFoxAdmin and isTeamClass come from getters that already map null to
     * false.
     */
    public InventoryItem(Inventory inventory) {
        this.id = inventory.getId();
        this.name = inventory.getName();
        this.itemType = inventory.getItemType();
        this.schoolClassId = inventory.getSchoolClassId();
        this.schoolClassName = inventory.getSchoolClassName();
        this.schoolId = inventory.getSchoolId();
        this.schoolName = inventory.getSchoolName();
        this.schoolClassPictureId = inventory.getSchoolClassPictureId();
        this.purchasedFeature = inventory.getPurchasedFeature();
        this.purchasedUntil = inventory.getPurchasedUntil();
        this.hasUnreadMessages = inventory.getHasUnreadMessages();
        this.hasUnreadDiscussions = inventory.getHasUnreadDiscussions();
        this.isActive = inventory.isActive();
        this.colorCode = inventory.getColorCode();
        this.isFoxAdmin = inventory.isFoxAdmin();
        this.isTeamClass = inventory.isTeamClass();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getItemType() {
        return itemType;
    }

    public String getSchoolClassId() {
        return schoolClassId;
    }

    public String getSchoolClassName() {
        return schoolClassName;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolClassPictureId() {
        return schoolClassPictureId;
    }

    public String getPurchasedFeature() {
        return purchasedFeature;
    }

    public Date getPurchasedUntil() {
        return purchasedUntil;
    }

    public boolean getHasUnreadMessages() {
        return hasUnreadMessages;
    }

    public boolean getHasUnreadDiscussions() {
        return hasUnreadDiscussions;
    }

    public boolean isActive() {
        return isActive;
    }

    public String getColorCode() {
        return colorCode;
    }

    public boolean isFoxAdmin() {
        return isFoxAdmin;
    }

    public boolean isTeamClass() {
        return isTeamClass;
    }

    //region Parcelable implementation
    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor below, position by position.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.itemType);
        dest.writeString(this.schoolClassId);
        dest.writeString(this.schoolClassName);
        dest.writeString(this.schoolId);
        dest.writeString(this.schoolName);
        dest.writeString(this.schoolClassPictureId);
        dest.writeString(this.purchasedFeature);
        // Dates are written as epoch milliseconds, with -1 meaning null. A Date whose getTime() is
        // exactly -1 would also read back as null.
        dest.writeLong(this.purchasedUntil != null ? this.purchasedUntil.getTime() : -1L);
        // These two use writeValue, which writes a type tag before the value, so they must be read
        // back with readValue. The other flags use a single byte of 1 or 0.
        dest.writeValue(this.hasUnreadMessages);
        dest.writeValue(this.hasUnreadDiscussions);
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        dest.writeString(this.colorCode);
        dest.writeByte(this.isFoxAdmin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTeamClass ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel, so a new field has to be added at the same position in both methods.
     */
    protected InventoryItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.itemType = in.readString();
        this.schoolClassId = in.readString();
        this.schoolClassName = in.readString();
        this.schoolId = in.readString();
        this.schoolName = in.readString();
        this.schoolClassPictureId = in.readString();
        this.purchasedFeature = in.readString();
        long tmpPurchasedUntil = in.readLong();
        this.purchasedUntil = tmpPurchasedUntil == -1 ? null : new Date(tmpPurchasedUntil);
        this.hasUnreadMessages = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.hasUnreadDiscussions = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.isActive = in.readByte() != 0;
        this.colorCode = in.readString();
        this.isFoxAdmin = in.readByte() !=0;
        this.isTeamClass = in.readByte() != 0;
    }

    /**
     * Android's Parcelable mechanism looks up this public static CREATOR field to rebuild single
     * instances and arrays.
     */
    public static final Parcelable.Creator<InventoryItem> CREATOR = new Parcelable.Creator<InventoryItem>() {
        @Override
        public InventoryItem createFromParcel(Parcel source) {
            return new InventoryItem(source);
        }

        @Override
        public InventoryItem[] newArray(int size) {
            return new InventoryItem[size];
        }
    };
    //endregion
}
