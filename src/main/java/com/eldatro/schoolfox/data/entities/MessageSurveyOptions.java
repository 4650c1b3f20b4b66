/*
 * Holds one selectable option of a survey message: its text, its position among the options, how
 * many have chosen it and whether it is chosen here, beside the shared id, version, creator,
 * updater, active flag and timestamps. Getters and setters carry the values, and writeToParcel
 * with the Parcel constructor copy all of them through an Android Parcel in the same fixed order.
 */
package com.eldatro.schoolfox.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A row of the MessageSurveyOptions table: field names are the column names of the local store and the
 * JSON names of the server.
 */
public class MessageSurveyOptions implements Parcelable {

    private String id;

    private String version;

    /**
     * Starts as a fixed default string rather than null, like updatedBy; the parcel constructor
     * replaces it, with null if null was parceled.
     */
    private String createdBy = "00000000-0000-0000-0000-000000000000";

    private String updatedBy = "00000000-0000-0000-0000-000000000000";

    private boolean isActive = true;

    private Date createdAt;

    private Date updatedAt;

    private String messageId;

    /**
     * Getter-only; besides the parcel constructor nothing here assigns it, so a new object starts
     * at 0.
     */
    private int selectedCount;

    private String optionText;

    /**
     * Plain int with no range check in this class.
     */
    private int optionOrder;

    /**
     * Separate from selectedCount: setSelected changes only this flag and never adjusts the count.
     */
    private boolean isSelected;

    public MessageSurveyOptions() {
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

    public int getSelectedCount() {
        return selectedCount;
    }

    public String getOptionText() {
        return optionText;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    public int getOptionOrder() {
        return optionOrder;
    }

    public void setOptionOrder(int optionOrder) {
        this.optionOrder = optionOrder;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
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
        // Booleans travel as one byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        // A null date is written as -1 and read back as null; a set date travels as its
        // milliseconds since the epoch.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1L);
        dest.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : -1L);
        dest.writeString(this.messageId);
        // Ints are written with writeInt and read with readInt at the same position; swapping
        // selectedCount and optionOrder on only one side would silently exchange their values.
        dest.writeInt(this.selectedCount);
        dest.writeString(this.optionText);
        dest.writeInt(this.optionOrder);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel wrote, so both methods must change together.
     */
    protected MessageSurveyOptions(Parcel in) {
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
        this.selectedCount = in.readInt();
        this.optionText = in.readString();
        this.optionOrder = in.readInt();
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild objects from a Parcel;
     * createFromParcel delegates to the protected constructor and newArray returns a null-filled
     * array.
     */
    public static final Creator<MessageSurveyOptions> CREATOR = new Creator<MessageSurveyOptions>() {
        @Override
        public MessageSurveyOptions createFromParcel(Parcel source) {
            return new MessageSurveyOptions(source);
        }

        @Override
        public MessageSurveyOptions[] newArray(int size) {
            return new MessageSurveyOptions[size];
        }
    };
}
