/*
 * Bundles a message with the files to attach so both can go into one Parcel and come back
 * together. writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.eldatro.schoolfox.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A message being written, passed between the create, recipients and notes screens together with
 * the files to attach to it.
 */
public class SendMessageInfo implements Parcelable {
    public Messages message;
    public List<AttachmentFile> files;

    public SendMessageInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.message, flags);
        // Files are written after the message, the order the constructor reads them in; a null
        // list is written as absent and reads back as null.
        dest.writeTypedList(this.files);
    }

    protected SendMessageInfo(Parcel in) {
        this.message = in.readParcelable(Messages.class.getClassLoader());
        this.files = in.createTypedArrayList(AttachmentFile.CREATOR);
    }

    public static final Creator<SendMessageInfo> CREATOR = new Creator<SendMessageInfo>() {
        @Override
        public SendMessageInfo createFromParcel(Parcel source) {
            return new SendMessageInfo(source);
        }

        @Override
        public SendMessageInfo[] newArray(int size) {
            return new SendMessageInfo[size];
        }
    };
}
