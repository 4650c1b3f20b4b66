/*
 * Bundles a message id, pupil and class ids, two pupil names, an ownership flag, the
 * instant-message group and message lists last loaded, a count, an unread flag and a
 * String-to-String map, and carries them between Android components as a Parcelable. Callers fill
 * it through the setters, or by changing the map returned by getLastNonSendMessages in place.
 * writeToParcel and the Parcel constructor must handle every field in the same order, because a
 * Parcel keeps no field names and is read back purely by position.
 */
package com.eldatro.schoolfox.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswersInfo implements Parcelable {
    private String messageId;
    private String pupilId;
    private String schoolClassId;
    private String pupilFullName;
    private String pupilFullNameForParent;

    private boolean isOwnedMessage;
    /**
     * Created here so it is never null when writeToParcel calls size() on it. There is no setter,
     * so the map object is only ever replaced by the Parcel constructor.
     */
    private Map<String, String> lastNonSendMessages = new HashMap<>();

    /**
     * Set independently of lastLoadedGroup; no code in this class keeps the id and the object
     * matching.
     */
    private String lastLoadedGroupId;
    private InstantMessageGroups lastLoadedGroup;
    private List<InstantMessages> instantMessages;
    private List<InstantMessageGroups> instantMessageGroups;
    private boolean instantMessagesAllowed;

    private int instantMessagesCount;
    private boolean hasUnreadInstantMessages;

    public AnswersInfo() {
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getPupilId() {
        return pupilId;
    }

    public void setPupilId(String pupilId) {
        this.pupilId = pupilId;
    }

    public String getSchoolClassId() {
        return schoolClassId;
    }

    public void setSchoolClassId(String schoolClassId) {
        this.schoolClassId = schoolClassId;
    }

    public String getPupilFullName() {
        return pupilFullName;
    }

    public void setPupilFullName(String pupilFullName) {
        this.pupilFullName = pupilFullName;
    }

    public String getPupilFullNameForParent() {
        return pupilFullNameForParent;
    }

    public void setPupilFullNameForParent(String pupilFullNameForParent) {
        this.pupilFullNameForParent = pupilFullNameForParent;
    }

    public String getLastLoadedGroupId() {
        return lastLoadedGroupId;
    }

    public void setLastLoadedGroupId(String lastLoadedGroupId) {
        this.lastLoadedGroupId = lastLoadedGroupId;
    }

    public InstantMessageGroups getLastLoadedGroup() {
        return lastLoadedGroup;
    }

    public void setLastLoadedGroup(InstantMessageGroups lastLoadedGroup) {
        this.lastLoadedGroup = lastLoadedGroup;
    }

    public List<InstantMessages> getInstantMessages() {
        return instantMessages;
    }

    public void setInstantMessages(List<InstantMessages> instantMessages) {
        this.instantMessages = instantMessages;
    }

    public List<InstantMessageGroups> getInstantMessageGroups() {
        return instantMessageGroups;
    }

    public void setInstantMessageGroups(List<InstantMessageGroups> instantMessageGroups) {
        this.instantMessageGroups = instantMessageGroups;
    }

    public boolean isInstantMessagesAllowed() {
        return instantMessagesAllowed;
    }

    public void setInstantMessagesAllowed(boolean instantMessagesAllowed) {
        this.instantMessagesAllowed = instantMessagesAllowed;
    }

    public int getInstantMessagesCount() {
        return instantMessagesCount;
    }

    public void setInstantMessagesCount(int instantMessagesCount) {
        this.instantMessagesCount = instantMessagesCount;
    }

    public boolean isHasUnreadInstantMessages() {
        return hasUnreadInstantMessages;
    }

    public void setHasUnreadInstantMessages(boolean hasUnreadInstantMessages) {
        this.hasUnreadInstantMessages = hasUnreadInstantMessages;
    }

    public boolean isOwnedMessage() {
        return isOwnedMessage;
    }

    public void setIsOwnedMessage(boolean ownedMessage) {
        isOwnedMessage = ownedMessage;
    }

    /**
     * Returns the map itself, not a copy, so the caller's puts and removes are kept and are
     * included in the next writeToParcel.
     */
    public Map<String, String> getLastNonSendMessages() {
        return lastNonSendMessages;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: the Parcel constructor reads the same fields in exactly
        // this sequence. Adding, removing or reordering a field here needs the same change there,
        // or every later value is read into the wrong field.
        dest.writeString(this.messageId);
        dest.writeString(this.pupilId);
        dest.writeString(this.schoolClassId);
        dest.writeString(this.pupilFullName);
        dest.writeString(this.pupilFullNameForParent);
        // Each boolean goes as a single byte, 1 or 0, and is read back as != 0.
        dest.writeByte(this.isOwnedMessage ? (byte) 1 : (byte) 0);
        dest.writeString(this.lastLoadedGroupId);
        // writeParcelable also records the object's class name, so the reader must supply
        // InstantMessageGroups' class loader; a null group is written as null and read back as
        // null.
        dest.writeParcelable(this.lastLoadedGroup, flags);
        // writeTypedList writes the element count first, or -1 for a null list, and
        // createTypedArrayList turns -1 back into null rather than an empty list.
        dest.writeTypedList(this.instantMessages);
        dest.writeTypedList(this.instantMessageGroups);
        dest.writeByte(this.instantMessagesAllowed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.instantMessagesCount);
        dest.writeByte(this.hasUnreadInstantMessages ? (byte) 1 : (byte) 0);
        // The map is written as its size followed by alternating key and value strings, so
        // {"a"="x", "b"="y"} becomes 2, a, x, b, y, with entries in HashMap iteration order.
        dest.writeInt(this.lastNonSendMessages.size());
        for (Map.Entry<String, String> entry : lastNonSendMessages.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    /**
     * Used by CREATOR; it reads the fields in writeToParcel's exact order.
     */
    protected AnswersInfo(Parcel in) {
        this.messageId = in.readString();
        this.pupilId = in.readString();
        this.schoolClassId = in.readString();
        this.pupilFullName = in.readString();
        this.pupilFullNameForParent = in.readString();
        this.isOwnedMessage = in.readByte() != 0;
        this.lastLoadedGroupId = in.readString();
        this.lastLoadedGroup = in.readParcelable(InstantMessageGroups.class.getClassLoader());
        this.instantMessages = in.createTypedArrayList(InstantMessages.CREATOR);
        this.instantMessageGroups = in.createTypedArrayList(InstantMessageGroups.CREATOR);
        this.instantMessagesAllowed = in.readByte() != 0;
        this.instantMessagesCount = in.readInt();
        this.hasUnreadInstantMessages = in.readByte() != 0;
        // The size read first presizes the new HashMap. Each loop step then reads a key and its
        // value as put() arguments, which Java evaluates left to right, matching the
        // key-then-value write loop.
        int size = in.readInt();
        this.lastNonSendMessages = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            this.lastNonSendMessages.put(in.readString(), in.readString());
        }
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel;
     * newArray serves typed array reads.
     */
    public static final Creator<AnswersInfo> CREATOR = new Creator<AnswersInfo>() {
        @Override
        public AnswersInfo createFromParcel(Parcel source) {
            return new AnswersInfo(source);
        }

        @Override
        public AnswersInfo[] newArray(int size) {
            return new AnswersInfo[size];
        }
    };
}
