/*
 * Pairs a Pupils object with its MessageRelatedPupils record, whose isAttending flag
 * AttendanceInfo counts and filters. Both are parceled as nested Parcelables in a fixed order.
 */
package com.eldatro.schoolfox.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class Attendance implements Parcelable {
    private MessageRelatedPupils relatedPupils;
    private Pupils pupil;

    public MessageRelatedPupils getRelatedPupils() {
        return relatedPupils;
    }

    public void setRelatedPupils(MessageRelatedPupils relatedPupils) {
        this.relatedPupils = relatedPupils;
    }

    public Pupils getPupil() {
        return pupil;
    }

    public void setPupil(Pupils pupil) {
        this.pupil = pupil;
    }

    public Attendance() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nested object is written together with its class name. The constructor reads them
        // back in the same order using each class's loader, and null values round-trip as null.
        dest.writeParcelable(this.relatedPupils, flags);
        dest.writeParcelable(this.pupil, flags);
    }

    protected Attendance(Parcel in) {
        this.relatedPupils = in.readParcelable(MessageRelatedPupils.class.getClassLoader());
        this.pupil = in.readParcelable(Pupils.class.getClassLoader());
    }

    public static final Creator<Attendance> CREATOR = new Creator<Attendance>() {
        @Override
        public Attendance createFromParcel(Parcel source) {
            return new Attendance(source);
        }

        @Override
        public Attendance[] newArray(int size) {
            return new Attendance[size];
        }
    };
}
