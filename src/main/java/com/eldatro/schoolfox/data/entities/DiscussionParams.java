/*
 * Immutable pair of a discussion id and an isNewFile flag, passed between Android components as a
 * Parcelable.
 */
package com.eldatro.schoolfox.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscussionParams implements Parcelable {
    /**
     * Final fields, so each constructor must assign both of them exactly once.
     */
    private final String discussionId;
    private final boolean isNewFile;

    public DiscussionParams(String discussionId, boolean isNewFile) {
        this.discussionId = discussionId;
        this.isNewFile = isNewFile;
    }

    public String getDiscussionId() {
        return discussionId;
    }

    public boolean isNewFile() {
        return isNewFile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.discussionId);
        // The flag is written as one byte, 1 or 0. The private constructor, reachable only through
        // CREATOR, reads the id and then the byte, in this same order.
        dest.writeByte((byte) (this.isNewFile ? 1 : 0));
    }

    private DiscussionParams(Parcel in) {
        this.discussionId = in.readString();
        this.isNewFile = in.readByte() != 0;
    }

    public static final Creator<DiscussionParams> CREATOR = new Creator<DiscussionParams>() {
        @Override
        public DiscussionParams createFromParcel(Parcel source) {
            return new DiscussionParams(source);
        }

        @Override
        public DiscussionParams[] newArray(int size) {
            return new DiscussionParams[size];
        }
    };
}
