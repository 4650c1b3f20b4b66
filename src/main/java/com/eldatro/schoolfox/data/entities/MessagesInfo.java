/*
 * Mutable holder that bundles a Messages object with its attachment files, a reload flag, a
 * has-files flag and a recipients type string, and parcels them for passing between Android
 * components. The three constants name recipientsType values, though setRecipientsType accepts any
 * string. hasFiles is stored separately and is not derived from files, so whoever fills the object
 * keeps the two consistent.
 */
package com.eldatro.schoolfox.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MessagesInfo implements Parcelable {

    public static final String ALL_RECIPIENTS_FLAG = "All";
    public static final String NOT_ALL_RECIPIENTS_FLAG = "NotAll";
    public static final String SINGLE_RECIPIENTS_FLAG = "Single";

    private Messages message;
    private List<AttachmentFile> files;
    private boolean reloadSingleMessage;
    private boolean hasFiles;
    private String recipientsType;

    public Messages getMessage() {
        return message;
    }

    public void setMessage(Messages message) {
        this.message = message;
    }

    public boolean isHasFiles() {
        return hasFiles;
    }

    public void setHasFiles(boolean hasFiles) {
        this.hasFiles = hasFiles;
    }

    public List<AttachmentFile> getFiles() {
        return files;
    }

    public void setFiles(List<AttachmentFile> files) {
        this.files = files;
    }

    public boolean isReloadSingleMessage() {
        return reloadSingleMessage;
    }

    public void setReloadSingleMessage(boolean reloadSingleMessage) {
        this.reloadSingleMessage = reloadSingleMessage;
    }

    public String getRecipientsType() {
        return recipientsType;
    }

    public void setRecipientsType(String recipientsType) {
        this.recipientsType = recipientsType;
    }

    public MessagesInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor. writeTypedList writes -1 for a null list,
        // and createTypedArrayList turns that back into null and not into an empty list.
        dest.writeParcelable(this.message, flags);
        dest.writeTypedList(files);
        dest.writeByte(this.reloadSingleMessage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasFiles ? (byte) 1 : (byte) 0);
        dest.writeString(this.recipientsType);
    }

    protected MessagesInfo(Parcel in) {
        // Passing Messages' class loader lets readParcelable find that class and its CREATOR.
        this.message = in.readParcelable(Messages.class.getClassLoader());
        this.files = in.createTypedArrayList(AttachmentFile.CREATOR);
        this.reloadSingleMessage = in.readByte() != 0;
        this.hasFiles = in.readByte() != 0;
        this.recipientsType = in.readString();
    }

    public static final Parcelable.Creator<MessagesInfo> CREATOR = new Parcelable.Creator<MessagesInfo>() {
        @Override
        public MessagesInfo createFromParcel(Parcel source) {
            return new MessagesInfo(source);
        }

        @Override
        public MessagesInfo[] newArray(int size) {
            return new MessagesInfo[size];
        }
    };
}
