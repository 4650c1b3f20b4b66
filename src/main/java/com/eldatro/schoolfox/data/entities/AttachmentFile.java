/*
 * Describes an attachment by file path, a long file size and an optional display name, and parcels
 * these three values in a fixed order.
 */
package com.eldatro.schoolfox.data.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

public class AttachmentFile implements Parcelable {
    private String filePath;
    private long fileSize;
    private String name;
    /**
     * name may be null or empty; getName then uses the last segment of filePath instead.
     */
    public AttachmentFile(String filePath, long fileSize, String name) {
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getName() {
        // When name is null or empty, the name is taken from the path, so "/sdcard/docs/a.pdf"
        // gives "a.pdf".
        if(!TextUtils.isEmpty(name)) return name;
        return new File(filePath).getName();
    }

    /**
     * Uses name only, never the filePath fallback. "report.final.pdf" gives "pdf". A name with no
     * dot gives "".
     */
    public String getExtension() {
        if(TextUtils.isEmpty(name)) return "";
        int dot = name.lastIndexOf(".");
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order path, size, name must match the Parcel constructor's reads exactly.
        dest.writeString(this.filePath);
        dest.writeLong(this.fileSize);
        dest.writeString(this.name);
    }

    protected AttachmentFile(Parcel in) {
        this.filePath = in.readString();
        this.fileSize = in.readLong();
        this.name = in.readString();
    }

    public static final Creator<AttachmentFile> CREATOR = new Creator<AttachmentFile>() {
        @Override
        public AttachmentFile createFromParcel(Parcel source) {
            return new AttachmentFile(source);
        }

        @Override
        public AttachmentFile[] newArray(int size) {
            return new AttachmentFile[size];
        }
    };
}
