/*
 * Holds a reusable message template made of a topic and a content text, next to the shared id,
 * version, creator, updater, active flag and timestamps. Every field has a getter and a setter,
 * and writeToParcel with the Parcel constructor pass the object through an Android Parcel in one
 * fixed field order.
 */
package com.eldatro.schoolfox.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A row of the MessageTemplates table: field names are the column names of the local store and the
 * JSON names of the server.
 */
public class MessageTemplates implements Parcelable {

    private String id;

    private String version;

    /**
     * Starts as a fixed default string rather than null, like updatedBy; the parcel constructor
     * replaces it, with null if null was parceled.
     */
    private String createdBy = "00000000-0000-0000-0000-000000000000";

    private String updatedBy = "00000000-0000-0000-0000-000000000000";

    /**
     * New templates start active until setActive(false) or a parcel says otherwise.
     */
    private boolean isActive = true;

    private Date createdAt;

    private Date updatedAt;

    private String topic;

    private String content;

    public MessageTemplates() {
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

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
        // The flag travels as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        // A null date is written as -1 and read back as null; a set date travels as its
        // milliseconds since the epoch.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1L);
        dest.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : -1L);
        dest.writeString(this.topic);
        dest.writeString(this.content);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; adding a field on one side only would
     * misread every field after it.
     */
    protected MessageTemplates(Parcel in) {
        this.id = in.readString();
        this.version = in.readString();
        this.createdBy = in.readString();
        this.updatedBy = in.readString();
        this.isActive = in.readByte() != 0;
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        long tmpUpdatedAt = in.readLong();
        this.updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        this.topic = in.readString();
        this.content = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild templates from a Parcel;
     * createFromParcel delegates to the protected constructor and newArray returns a null-filled
     * array.
     */
    public static final Creator<MessageTemplates> CREATOR = new Creator<MessageTemplates>() {
        @Override
        public MessageTemplates createFromParcel(Parcel source) {
            return new MessageTemplates(source);
        }

        @Override
        public MessageTemplates[] newArray(int size) {
            return new MessageTemplates[size];
        }
    };
}
