/*
 * Lets the message category enum travel in a Parcel by writing each constant's name and rebuilding
 * the constant from that name when read back.
 */
package com.eldatro.schoolfox.data.enums

import android.os.Parcel
import android.os.Parcelable

enum class MessageType: Parcelable {
    CHANGE_OF_TIMETABLE,
    ABSENCE,
    APPOINTMENT,
    EMERGENCY,
    EVENT,
    SURVEY,
    UNDEFINED,
    MEETING;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }

    companion object CREATOR: Parcelable.Creator<MessageType> {
        override fun createFromParcel(parcel: Parcel): MessageType {
            // valueOf throws if the stored name matches no constant, and the !! throws if the
            // string read is null.
            return MessageType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MessageType?> {
            return arrayOfNulls(size)
        }
    }
}
