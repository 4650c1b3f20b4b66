/*
 * Holds one system message for the user, can be packed into a Parcel and restored from one, and
 * offers small filters that decide whether a message is shown. Each filter implements Validator
 * and checks one field: the Version entry of messageProperties, the read date, the pupil id or the
 * class id. A message with an empty pupil or class id, or with no usable Version, passes the
 * matching filter. writeToParcel and the Parcel constructor handle the same fields in the same
 * order and must be changed together.
 */
package com.eldatro.schoolfox.data.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.eldatro.schoolfox.BuildConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * A row of the SystemMessages table: field names are the column names of the local store and the
 * JSON names of the server.
 */
public class SystemMessages implements Parcelable {

    private String id;

    private String version;

    private String createdBy = "00000000-0000-0000-0000-000000000000";

    private String updatedBy = "00000000-0000-0000-0000-000000000000";

    private boolean isActive = true;

    private Date createdAt;

    private Date updatedAt;

    /**
     * Kept as the raw string from the server; nothing here maps it to a fixed set of types.
     */
    private String systemMessageType;

    private String topic;

    /**
     * JSON object; "Version" names the app version the message is meant for.
     */
    private String messageProperties;

    private String content;

    private String link;

    private String senderName;

    /**
     * Null means not read yet; NonReadValidator keeps only messages where this is null.
     */
    private Date wasReadOn;

    private String pupilId;

    private String pupilName;

    private String schoolClassId;

    private String schoolClassName;

    private String schoolId;

    private String schoolName;

    private String recipientId;

    private String recipientName;

    private String purchasedFeature;

    private Date purchasedUntil;

    private String applicationType;

    /**
     * Empty constructor for code that fills the fields through setters; the Parcel constructor is
     * the other way to build one.
     */
    public SystemMessages() {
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

    public String getSystemMessageType() {
        return systemMessageType;
    }

    public void setSystemMessageType(String systemMessageType) {
        this.systemMessageType = systemMessageType;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getMessageProperties() {
        return messageProperties;
    }

    public void setMessageProperties(String messageProperties) {
        this.messageProperties = messageProperties;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public Date getWasReadOn() {
        return wasReadOn;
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

    public String getSchoolClassId() {
        return schoolClassId;
    }

    public void setSchoolClassId(String schoolClassId) {
        this.schoolClassId = schoolClassId;
    }

    public String getSchoolClassName() {
        return schoolClassName;
    }

    public void setSchoolClassName(String schoolClassName) {
        this.schoolClassName = schoolClassName;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public String getPurchasedFeature() {
        return purchasedFeature;
    }

    public void setPurchasedFeature(String purchasedFeature) {
        this.purchasedFeature = purchasedFeature;
    }

    public Date getPurchasedUntil() {
        return purchasedUntil;
    }

    public void setPurchasedUntil(Date purchasedUntil) {
        this.purchasedUntil = purchasedUntil;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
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
        // Booleans are written as one byte, 1 for true and 0 for false; the constructor treats any
        // non-zero byte as true.
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        // Dates are written as epoch milliseconds with -1 standing for null, because writeLong
        // cannot carry null; the constructor maps -1 back to null.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1L);
        dest.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : -1L);
        dest.writeString(this.systemMessageType);
        dest.writeString(this.topic);
        dest.writeString(this.messageProperties);
        dest.writeString(this.content);
        dest.writeString(this.link);
        dest.writeString(this.senderName);
        dest.writeLong(this.wasReadOn != null ? this.wasReadOn.getTime() : -1L);
        dest.writeString(this.pupilId);
        dest.writeString(this.pupilName);
        dest.writeString(this.schoolClassId);
        dest.writeString(this.schoolClassName);
        dest.writeString(this.schoolId);
        dest.writeString(this.schoolName);
        dest.writeString(this.recipientId);
        dest.writeString(this.recipientName);
        dest.writeString(this.purchasedFeature);
        dest.writeLong(this.purchasedUntil != null ? this.purchasedUntil.getTime() : -1L);
        // applicationType is the last value written; a new field must be added at the same
        // position here and in the constructor, or every later read gets the wrong value.
        dest.writeString(this.applicationType);
    }

    /**
     * Reads the values back strictly in writeToParcel's order; a Parcel stores no field names, so
     * a mismatch shifts every field after it.
     */
    protected SystemMessages(Parcel in) {
        this.id = in.readString();
        this.version = in.readString();
        this.createdBy = in.readString();
        this.updatedBy = in.readString();
        this.isActive = in.readByte() != 0;
        long tmpCreatedAt = in.readLong();
        // -1 marks a date that was null when written; any other value becomes a Date of that many
        // milliseconds.
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        long tmpUpdatedAt = in.readLong();
        this.updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        this.systemMessageType = in.readString();
        this.topic = in.readString();
        this.messageProperties = in.readString();
        this.content = in.readString();
        this.link = in.readString();
        this.senderName = in.readString();
        long tmpWasReadOn = in.readLong();
        this.wasReadOn = tmpWasReadOn == -1 ? null : new Date(tmpWasReadOn);
        this.pupilId = in.readString();
        this.pupilName = in.readString();
        this.schoolClassId = in.readString();
        this.schoolClassName = in.readString();
        this.schoolId = in.readString();
        this.schoolName = in.readString();
        this.recipientId = in.readString();
        this.recipientName = in.readString();
        this.purchasedFeature = in.readString();
        long tmpPurchasedUntil = in.readLong();
        this.purchasedUntil = tmpPurchasedUntil == -1 ? null : new Date(tmpPurchasedUntil);
        this.applicationType = in.readString();
    }

    /**
     * Used by Android to rebuild single instances from a Parcel and to allocate arrays of them
     * through newArray.
     */
    public static final Creator<SystemMessages> CREATOR = new Creator<SystemMessages>() {
        @Override
        public SystemMessages createFromParcel(Parcel source) {
            return new SystemMessages(source);
        }

        @Override
        public SystemMessages[] newArray(int size) {
            return new SystemMessages[size];
        }
    };

    /**
     * Decides whether a system message is shown.
     */
    public interface Validator {
        /**
         * Returns true to show the message and false to hide it; the implementations here only
         * read the message and keep no state beyond their constructor argument.
         */
        boolean process(SystemMessages message);
    }

    /**
     * Accepts messages without a "Version" property and those naming the running app version.
     */
    public static class VersionValidator implements Validator {
        @Override
        public boolean process(SystemMessages message) {
            // Absent or empty properties mean no version restriction, so the message is kept
            // without parsing anything.
            if (TextUtils.isEmpty(message.getMessageProperties())) return true;
            try {
                // optString with a null fallback gives null when the key is missing, which the
                // next line treats the same as an empty value.
                String version = new JSONObject(message.getMessageProperties()).optString("Version", null);
                // Kept when Version is empty or equals BuildConfig.VERSION_NAME exactly; any other
                // version string, even one differing only in case or spacing, rejects the message.
                return TextUtils.isEmpty(version) || version.equals(BuildConfig.VERSION_NAME);
            } catch (JSONException e) {
                // Properties that are not valid JSON are treated as carrying no version, so the
                // message is still shown.
                return true;
            }
        }
    }

    /**
     * Accepts messages that have not been read yet.
     */
    public static class NonReadValidator implements Validator {
        @Override
        public boolean process(SystemMessages message) {
            // Any read date, however old, hides the message.
            return message.getWasReadOn() == null;
        }
    }

    /**
     * Accepts messages for no particular pupil and those for the given pupil.
     */
    public static class PupilValidator implements Validator {
        private final String pupilId;

        public PupilValidator(String pupilId) {
            this.pupilId = pupilId;
        }

        @Override
        public boolean process(SystemMessages message) {
            // A message with an empty pupil id is kept for every pupil; otherwise the ids must
            // match exactly. If this validator was built with a null pupilId, only messages with
            // an empty pupil id pass, since equals(null) is false.
            return TextUtils.isEmpty(message.getPupilId()) || message.getPupilId().equals(pupilId);
        }
    }

    /**
     * Accepts messages for no particular class and those for the given class.
     */
    public static class SchoolClassValidator implements Validator {
        private final String schoolClassId;

        public SchoolClassValidator(String schoolClassId) {
            this.schoolClassId = schoolClassId;
        }

        @Override
        public boolean process(SystemMessages message) {
            // Same rule as PupilValidator, applied to the class id: an empty id passes, a set id
            // must equal schoolClassId, and a null schoolClassId lets only messages without a
            // class through.
            return TextUtils.isEmpty(message.getSchoolClassId()) || message.getSchoolClassId().equals(schoolClassId);
        }
    }
}
