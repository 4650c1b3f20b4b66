/*
 * Holds one message with its type, topic, text, scheduling dates, recipient and attendance counts,
 * signing state, survey and registration limits, and a JSON text of extra properties, next to the
 * shared bookkeeping fields. Getters and setters carry the stored values, while
 * getAppointmentsDate, getSubject, getPlace and getChanges derive values on each call without
 * caching. getMessagePropertiesAsJSON and getChanges both parse messageProperties afresh, with
 * org.json and Gson respectively. clone, writeToParcel and the Parcel constructor each list every
 * field by hand, so a new field must be added to all three, and at the same position in the last
 * two.
 */
package com.eldatro.schoolfox.data.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.eldatro.schoolfox.data.MessageChange;
import com.eldatro.schoolfox.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * A row of the Messages table: field names are the column names of the local store and the
 * JSON names of the server.
 */
public class Messages implements Parcelable {

    private String id;

    private String version;

    /**
     * Starts as a fixed default string rather than null, like updatedBy; setters and the parcel
     * constructor replace it, the latter with null if null was parceled.
     */
    private String createdBy = "00000000-0000-0000-0000-000000000000";

    private String updatedBy = "00000000-0000-0000-0000-000000000000";

    /**
     * New messages start active until setActive(false) or a parcel says otherwise.
     */
    private boolean isActive = true;

    private Date createdAt;

    private Date updatedAt;

    private String messageType;

    private String topic;

    /**
     * dueDate, startDate and newTime are the three candidates getAppointmentsDate picks from;
     * endDate and oldTime take no part in it.
     */
    private Date dueDate;

    private Date startDate;

    private Date endDate;

    private Date oldTime;

    private Date newTime;

    private String schoolClassId;

    private String content;

    private boolean isCompletedBySender;

    /**
     * Plain int set through its setter; nothing in this class derives it from recipientsType or
     * counts anything.
     */
    private int recipientsCount;

    private String recipientsType;

    /**
     * JSON object with the values that have no column of their own: "SchoolSubject", "Place" and
     * the "Changes" notes.
     */
    private String messageProperties;

    private String pupilId;

    private String pupilName;

    /**
     * Getter-only: within this class only clone and the parcel constructor assign it.
     */
    private String pupilNameForParent;

    private int numberSigned;

    /**
     * No getter or setter; it is copied by clone and carried through the parcel, so its value
     * survives both but cannot be read through this class.
     */
    private int numberAttending;

    private boolean isDone;

    private boolean isOwned;

    private boolean isRead;

    private boolean isSigned;

    private boolean isAttending;

    private Date eventDate;

    private String senderName;

    private int instantMessagesCount;

    /**
     * Independent of instantMessagesCount and hasUnreadInstantMessages; nothing here derives one
     * from another.
     */
    private boolean instantMessagesAllowed;

    private boolean hasUnreadInstantMessages;

    /**
     * Stored flag only; this class does not check how many survey options are chosen.
     */
    private boolean allowMultipleSurveyOptions;

    private boolean arePupilsInvited;

    /**
     * Boxed so null stays distinct from 0, like maxParentParticipants; both are parceled with
     * writeValue to keep that null.
     */
    private Integer maxPupilParticipants;

    /**
     * Parceled like the other dates, with -1 standing for null.
     */
    private Date pupilRegistratioOpenUntil;

    private boolean areParentsInvited;

    private Integer maxParentParticipants;

    private Date parentRegistratioOpenUntil;

    /**
     * Kept apart from numberAttending and numberAttendingParents; nothing here sums or derives
     * them.
     */
    private int numberAttendingPupils;

    private int numberAttendingParents;

    private boolean signatureRequired;

    private boolean hasSignature;

    private String createdAsActorType;

    private boolean allDayEvent;

    private boolean isPrivate;

    private boolean isVideoConference;

    /**
     * Getter-only, as is signingDate; only clone and the parcel constructor assign them here.
     */
    private String signedByUserName;

    private Date signingDate;

    public Messages() {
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

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getOldTime() {
        return oldTime;
    }

    public void setOldTime(Date oldTime) {
        this.oldTime = oldTime;
    }

    public Date getNewTime() {
        return newTime;
    }

    public void setNewTime(Date newTime) {
        this.newTime = newTime;
    }

    public String getSchoolClassId() {
        return schoolClassId;
    }

    public void setSchoolClassId(String schoolClassId) {
        this.schoolClassId = schoolClassId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCompletedBySender() {
        return isCompletedBySender;
    }

    public void setCompletedBySender(boolean isCompletedBySender) {
        this.isCompletedBySender = isCompletedBySender;
    }

    public int getRecipientsCount() {
        return recipientsCount;
    }

    public void setRecipientsCount(int recipientsCount) {
        this.recipientsCount = recipientsCount;
    }

    public String getRecipientsType() {
        return recipientsType;
    }

    public void setRecipientsType(String recipientsType) {
        this.recipientsType = recipientsType;
    }

    public String getMessageProperties() {
        return messageProperties;
    }

    public void setMessageProperties(String messageProperties) {
        this.messageProperties = messageProperties;
    }

    public String getPupilId() {
        return pupilId;
    }

    public void setPupilId(String pupilId) {
        this.pupilId = pupilId;
    }

    public String getPupilName() {
        return pupilName;
    }

    public void setPupilName(String pupilName) {
        this.pupilName = pupilName;
    }

    public String getPupilNameForParent() {
        return pupilNameForParent;
    }

    public int getNumberSigned() {
        return numberSigned;
    }

    public void setNumberSigned(int numberSigned) {
        this.numberSigned = numberSigned;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean isDone) {
        this.isDone = isDone;
    }

    public boolean isOwned() {
        return isOwned;
    }

    public void setOwned(boolean isOwned) {
        this.isOwned = isOwned;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isSigned() {
        return isSigned;
    }

    public void setSigned(boolean isSigned) {
        this.isSigned = isSigned;
    }

    public boolean isAttending() {
        return isAttending;
    }

    public void setAttending(boolean isAttending) {
        this.isAttending = isAttending;
    }

    public Date getEventDate() {
        return eventDate;
    }

    public void setEventDate(Date eventDate) {
        this.eventDate = eventDate;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getInstantMessagesCount() {
        return instantMessagesCount;
    }

    public void setInstantMessagesCount(int instantMessagesCount) {
        this.instantMessagesCount = instantMessagesCount;
    }

    public boolean isInstantMessagesAllowed() {
        return instantMessagesAllowed;
    }

    public void setInstantMessagesAllowed(boolean instantMessagesAllowed) {
        this.instantMessagesAllowed = instantMessagesAllowed;
    }

    public boolean isHasUnreadInstantMessages() {
        return hasUnreadInstantMessages;
    }

    public void setHasUnreadInstantMessages(boolean hasUnreadInstantMessages) {
        this.hasUnreadInstantMessages = hasUnreadInstantMessages;
    }

    public boolean isAllowMultipleSurveyOptions() {
        return allowMultipleSurveyOptions;
    }

    public void setAllowMultipleSurveyOptions(boolean allowMultipleSurveyOptions) {
        this.allowMultipleSurveyOptions = allowMultipleSurveyOptions;
    }

    public boolean isArePupilsInvited() {
        return arePupilsInvited;
    }

    public void setArePupilsInvited(boolean arePupilsInvited) {
        this.arePupilsInvited = arePupilsInvited;
    }

    public Integer getMaxPupilParticipants() {
        return maxPupilParticipants;
    }

    public void setMaxPupilParticipants(Integer maxPupilParticipants) {
        this.maxPupilParticipants = maxPupilParticipants;
    }

    public Date getPupilRegistratioOpenUntil() {
        return pupilRegistratioOpenUntil;
    }

    public void setPupilRegistratioOpenUntil(Date pupilRegistratioOpenUntil) {
        this.pupilRegistratioOpenUntil = pupilRegistratioOpenUntil;
    }

    public boolean isAreParentsInvited() {
        return areParentsInvited;
    }

    public void setAreParentsInvited(boolean areParentsInvited) {
        this.areParentsInvited = areParentsInvited;
    }

    public Integer getMaxParentParticipants() {
        return maxParentParticipants;
    }

    public void setMaxParentParticipants(Integer maxParentParticipants) {
        this.maxParentParticipants = maxParentParticipants;
    }

    public Date getParentRegistratioOpenUntil() {
        return parentRegistratioOpenUntil;
    }

    public void setParentRegistratioOpenUntil(Date parentRegistratioOpenUntil) {
        this.parentRegistratioOpenUntil = parentRegistratioOpenUntil;
    }

    public int getNumberAttendingPupils() {
        return numberAttendingPupils;
    }

    public void setNumberAttendingPupils(int numberAttendingPupils) {
        this.numberAttendingPupils = numberAttendingPupils;
    }

    public int getNumberAttendingParents() {
        return numberAttendingParents;
    }

    public void setNumberAttendingParents(int numberAttendingParents) {
        this.numberAttendingParents = numberAttendingParents;
    }

    public boolean isSignatureRequired() {
        return signatureRequired;
    }

    public void setSignatureRequired(boolean signatureRequired) {
        this.signatureRequired = signatureRequired;
    }

    public String getCreatedAsActorType() {
        return createdAsActorType;
    }

    public void setCreatedAsActorType(String createdAsActorType) {
        this.createdAsActorType = createdAsActorType;
    }

    public boolean isAllDayEvent() {
        return allDayEvent;
    }

    public void setAllDayEvent(boolean allDayEvent) {
        this.allDayEvent = allDayEvent;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public boolean isVideoConference() {
        return isVideoConference;
    }

    public void setVideoConference(boolean isVideoConference) {
        this.isVideoConference = isVideoConference;
    }

    public String getSignedByUserName() {
        return signedByUserName;
    }

    public Date getSigningDate() {
        return signingDate;
    }

    /**
     * A copy of every field. Dates and arrays are shared with this message, so a clone
     * stays independent only as long as they are replaced rather than changed.
     */
    @Override
    public Messages clone() {
        // Builds a new object instead of calling super.clone, so no CloneNotSupportedException can
        // arise although the class does not declare Cloneable; any field left out of this list
        // keeps its constructor default in the copy, e.g. createdBy would fall back to the default
        // string.
        Messages copy = new Messages();
        copy.id = id;
        copy.version = version;
        copy.createdBy = createdBy;
        copy.updatedBy = updatedBy;
        copy.isActive = isActive;
        copy.createdAt = createdAt;
        copy.updatedAt = updatedAt;
        copy.messageType = messageType;
        copy.topic = topic;
        copy.dueDate = dueDate;
        copy.startDate = startDate;
        copy.endDate = endDate;
        copy.oldTime = oldTime;
        copy.newTime = newTime;
        copy.schoolClassId = schoolClassId;
        copy.content = content;
        copy.isCompletedBySender = isCompletedBySender;
        copy.recipientsCount = recipientsCount;
        copy.recipientsType = recipientsType;
        // Copies the JSON text, not a parsed form; strings are immutable, so setMessageProperties
        // on either object leaves the other untouched.
        copy.messageProperties = messageProperties;
        copy.pupilId = pupilId;
        copy.pupilName = pupilName;
        copy.pupilNameForParent = pupilNameForParent;
        copy.numberSigned = numberSigned;
        copy.numberAttending = numberAttending;
        copy.isDone = isDone;
        copy.isOwned = isOwned;
        copy.isRead = isRead;
        copy.isSigned = isSigned;
        copy.isAttending = isAttending;
        copy.eventDate = eventDate;
        copy.senderName = senderName;
        copy.instantMessagesCount = instantMessagesCount;
        copy.instantMessagesAllowed = instantMessagesAllowed;
        copy.hasUnreadInstantMessages = hasUnreadInstantMessages;
        copy.allowMultipleSurveyOptions = allowMultipleSurveyOptions;
        copy.arePupilsInvited = arePupilsInvited;
        copy.maxPupilParticipants = maxPupilParticipants;
        copy.pupilRegistratioOpenUntil = pupilRegistratioOpenUntil;
        copy.areParentsInvited = areParentsInvited;
        copy.maxParentParticipants = maxParentParticipants;
        copy.parentRegistratioOpenUntil = parentRegistratioOpenUntil;
        copy.numberAttendingPupils = numberAttendingPupils;
        copy.numberAttendingParents = numberAttendingParents;
        copy.signatureRequired = signatureRequired;
        copy.hasSignature = hasSignature;
        copy.createdAsActorType = createdAsActorType;
        copy.allDayEvent = allDayEvent;
        copy.isPrivate = isPrivate;
        copy.isVideoConference = isVideoConference;
        copy.signedByUserName = signedByUserName;
        copy.signingDate = signingDate;
        return copy;
    }

    /**
     * The date the message is about: the start, else the due date, else the new time.
     */
    public Date getAppointmentsDate() {
        // Takes the first non-null of start, due and new time: with startDate null, dueDate D and
        // newTime N the result is D; with all three null it is null.
        if (startDate != null) return startDate;
        if (dueDate != null) return dueDate;
        return newTime;
    }

    /**
     * True when any of startDate, dueDate or newTime is set; false only when all three are null.
     */
    public boolean haveAppointmentsDate() {
        return getAppointmentsDate() != null;
    }

    /**
     * A new object on every call, so callers may change it and write it back with
     * setMessageProperties. Missing or unreadable properties give an empty object.
     */
    public JSONObject getMessagePropertiesAsJSON() {
        // TextUtils.isEmpty covers both null and the empty string, so neither reaches the parser.
        if (!TextUtils.isEmpty(messageProperties)) {
            try {
                // Throws JSONException for text that is not a JSON object, such as a JSON array or
                // a bare value.
                return new JSONObject(messageProperties);
            } catch (JSONException e) {
                // The error is only printed; the method goes on to return an empty object, so
                // callers cannot tell unreadable properties from missing ones.
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    public String getSubject() {
        // Parses messageProperties on every call; optString returns the given fallback null when
        // the key is absent or the text could not be parsed.
        return getMessagePropertiesAsJSON().optString(Constants.MESSAGE_PROPERTY_SCHOOL_SUBJECT, null);
    }

    public String getPlace() {
        // Same lookup as getSubject, with the place key.
        return getMessagePropertiesAsJSON().optString(Constants.MESSAGE_PROPERTY_PLACE, null);
    }

    /**
     * The notes added to the message, oldest first, or null when there are none.
     */
    public MessageChange[] getChanges() {
        // Null or empty text means no notes, without creating a parser.
        if (TextUtils.isEmpty(messageProperties)) return null;
        try {
            Gson gson = new Gson();
            // Gson returns null for the literal text null, which the next line handles; malformed
            // text or a root that is not a JSON object throws a RuntimeException caught below.
            JsonObject properties = gson.fromJson(messageProperties, JsonObject.class);
            // A missing key gives null here; a key holding JSON null gives a JsonNull element,
            // which the next check rejects as not an array.
            JsonElement changes = properties != null ? properties.get(Constants.MESSAGE_PROPERTY_CHANGES) : null;
            // Only an array is accepted: a changes value that is an object, number or string
            // yields null, not an error.
            if (changes == null || !changes.isJsonArray()) return null;
            // Each array element maps to one MessageChange; an empty array gives a zero-length
            // array, not null.
            return gson.fromJson(changes, MessageChange[].class);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order below is the parcel format; the parcel constructor must read the same
        // types in the same sequence.
        dest.writeString(this.id);
        dest.writeString(this.version);
        dest.writeString(this.createdBy);
        dest.writeString(this.updatedBy);
        // Booleans travel as one byte, 1 or 0.
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        // Each optional date is written as its milliseconds since the epoch, or -1 when null; the
        // reader maps -1 back to null.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1L);
        dest.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : -1L);
        dest.writeString(this.messageType);
        dest.writeString(this.topic);
        dest.writeLong(this.dueDate != null ? this.dueDate.getTime() : -1L);
        dest.writeLong(this.startDate != null ? this.startDate.getTime() : -1L);
        dest.writeLong(this.endDate != null ? this.endDate.getTime() : -1L);
        dest.writeLong(this.oldTime != null ? this.oldTime.getTime() : -1L);
        dest.writeLong(this.newTime != null ? this.newTime.getTime() : -1L);
        dest.writeString(this.schoolClassId);
        dest.writeString(this.content);
        dest.writeByte(this.isCompletedBySender ? (byte) 1 : (byte) 0);
        dest.writeInt(this.recipientsCount);
        dest.writeString(this.recipientsType);
        dest.writeString(this.messageProperties);
        dest.writeString(this.pupilId);
        dest.writeString(this.pupilName);
        dest.writeString(this.pupilNameForParent);
        dest.writeInt(this.numberSigned);
        // numberAttending has no accessor but is still parceled, so it survives transfer between
        // components.
        dest.writeInt(this.numberAttending);
        dest.writeByte(this.isDone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOwned ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSigned ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAttending ? (byte) 1 : (byte) 0);
        dest.writeLong(this.eventDate != null ? this.eventDate.getTime() : -1L);
        dest.writeString(this.senderName);
        dest.writeInt(this.instantMessagesCount);
        dest.writeByte(this.instantMessagesAllowed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasUnreadInstantMessages ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowMultipleSurveyOptions ? (byte) 1 : (byte) 0);
        dest.writeByte(this.arePupilsInvited ? (byte) 1 : (byte) 0);
        // writeValue adds a type tag, so a null limit comes back as null instead of 0.
        dest.writeValue(this.maxPupilParticipants);
        dest.writeLong(this.pupilRegistratioOpenUntil != null ? this.pupilRegistratioOpenUntil.getTime() : -1L);
        dest.writeByte(this.areParentsInvited ? (byte) 1 : (byte) 0);
        dest.writeValue(this.maxParentParticipants);
        dest.writeLong(this.parentRegistratioOpenUntil != null ? this.parentRegistratioOpenUntil.getTime() : -1L);
        dest.writeInt(this.numberAttendingPupils);
        dest.writeInt(this.numberAttendingParents);
        dest.writeByte(this.signatureRequired ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasSignature ? (byte) 1 : (byte) 0);
        dest.writeString(this.createdAsActorType);
        dest.writeByte(this.allDayEvent ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPrivate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVideoConference ? (byte) 1 : (byte) 0);
        dest.writeString(this.signedByUserName);
        dest.writeLong(this.signingDate != null ? this.signingDate.getTime() : -1L);
    }

    protected Messages(Parcel in) {
        // Mirrors writeToParcel step for step; a mismatch in order or type on one side misreads
        // every field after it.
        this.id = in.readString();
        this.version = in.readString();
        this.createdBy = in.readString();
        this.updatedBy = in.readString();
        // Any non-zero byte counts as true.
        this.isActive = in.readByte() != 0;
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        long tmpUpdatedAt = in.readLong();
        this.updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        this.messageType = in.readString();
        this.topic = in.readString();
        long tmpDueDate = in.readLong();
        this.dueDate = tmpDueDate == -1 ? null : new Date(tmpDueDate);
        long tmpStartDate = in.readLong();
        this.startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
        long tmpEndDate = in.readLong();
        this.endDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
        long tmpOldTime = in.readLong();
        this.oldTime = tmpOldTime == -1 ? null : new Date(tmpOldTime);
        long tmpNewTime = in.readLong();
        this.newTime = tmpNewTime == -1 ? null : new Date(tmpNewTime);
        this.schoolClassId = in.readString();
        this.content = in.readString();
        this.isCompletedBySender = in.readByte() != 0;
        this.recipientsCount = in.readInt();
        this.recipientsType = in.readString();
        this.messageProperties = in.readString();
        this.pupilId = in.readString();
        this.pupilName = in.readString();
        this.pupilNameForParent = in.readString();
        this.numberSigned = in.readInt();
        this.numberAttending = in.readInt();
        this.isDone = in.readByte() != 0;
        this.isOwned = in.readByte() != 0;
        this.isRead = in.readByte() != 0;
        this.isSigned = in.readByte() != 0;
        this.isAttending = in.readByte() != 0;
        long tmpEventDate = in.readLong();
        this.eventDate = tmpEventDate == -1 ? null : new Date(tmpEventDate);
        this.senderName = in.readString();
        this.instantMessagesCount = in.readInt();
        this.instantMessagesAllowed = in.readByte() != 0;
        this.hasUnreadInstantMessages = in.readByte() != 0;
        this.allowMultipleSurveyOptions = in.readByte() != 0;
        this.arePupilsInvited = in.readByte() != 0;
        // readValue returns the boxed value or null, matching the tag writeValue stored; the cast
        // fits because only an Integer or null was written here.
        this.maxPupilParticipants = (Integer) in.readValue(Integer.class.getClassLoader());
        long tmpPupilRegistratioOpenUntil = in.readLong();
        this.pupilRegistratioOpenUntil = tmpPupilRegistratioOpenUntil == -1 ? null : new Date(tmpPupilRegistratioOpenUntil);
        this.areParentsInvited = in.readByte() != 0;
        this.maxParentParticipants = (Integer) in.readValue(Integer.class.getClassLoader());
        long tmpParentRegistratioOpenUntil = in.readLong();
        this.parentRegistratioOpenUntil = tmpParentRegistratioOpenUntil == -1 ? null : new Date(tmpParentRegistratioOpenUntil);
        this.numberAttendingPupils = in.readInt();
        this.numberAttendingParents = in.readInt();
        this.signatureRequired = in.readByte() != 0;
        this.hasSignature = in.readByte() != 0;
        this.createdAsActorType = in.readString();
        this.allDayEvent = in.readByte() != 0;
        this.isPrivate = in.readByte() != 0;
        this.isVideoConference = in.readByte() != 0;
        this.signedByUserName = in.readString();
        long tmpSigningDate = in.readLong();
        this.signingDate = tmpSigningDate == -1 ? null : new Date(tmpSigningDate);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild messages from a Parcel;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<Messages> CREATOR = new Creator<Messages>() {
        @Override
        public Messages createFromParcel(Parcel source) {
            return new Messages(source);
        }

        @Override
        public Messages[] newArray(int size) {
            // Returns an array of the requested length filled with null, as Parcel needs for typed
            // arrays.
            return new Messages[size];
        }
    };
}
