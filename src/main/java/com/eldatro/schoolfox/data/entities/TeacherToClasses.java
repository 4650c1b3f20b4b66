/*
 * Holds one teacher's link to a class: the teacher's ids and name, their role in that class and
 * their settings for it, such as pupil sort order, caller id blocking and quiet hours. It extends
 * Person and builds the full name from its own first and last name fields. It implements
 * Parcelable so it can be passed between Android components; writeToParcel and the Parcel
 * constructor must list the fields in the same order. Quiet hours count as enabled only while both
 * bounds hold text.
 */
package com.eldatro.schoolfox.data.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A row of the TeacherToClasses table: field names are the column names of the local store and the
 * JSON names of the server.
 */
public class TeacherToClasses extends Person implements Parcelable {

    private String id;

    private String version;

    private String createdBy = "00000000-0000-0000-0000-000000000000";

    private String updatedBy = "00000000-0000-0000-0000-000000000000";

    private boolean isActive = true;

    private Date createdAt;

    private Date updatedAt;

    private String teacherId;

    /**
     * A separate value from teacherId; this one has a getter but no setter in this class.
     */
    private String teacherUserId;

    private String classId;

    /**
     * One of the TeacherRole names.
     */
    private String teacherRole;

    private String firstName;

    private String lastName;

    private String pupilSortOrder;

    private boolean blockCallerId;

    private String subject;

    /**
     * Kept as a string; isQuietHoursEnabled only checks that it is non-empty, not its format.
     */
    private String quietHoursFromUtc;

    private String quietHoursToUtc;

    /**
     * Stored on the class link, so the same teacher can have different quiet settings in different
     * classes.
     */
    private boolean quietOnWeekends;

    /**
     * Gson reads and writes this field under the key given here rather than the field name,
     * whatever naming policy the Gson instance applies to the other fields.
     */
    @SerializedName("ShareMessageWithColleagues")
    private boolean shareMessageWithColleagues;

    /**
     * Needed next to the protected Parcel constructor for code that creates an empty instance and
     * fills it through setters.
     */
    public TeacherToClasses() {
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

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherUserId() {
        return teacherUserId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getTeacherRole() {
        return teacherRole;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPupilSortOrder() {
        return pupilSortOrder;
    }

    public void setPupilSortOrder(String pupilSortOrder) {
        this.pupilSortOrder = pupilSortOrder;
    }

    public boolean isBlockCallerId() {
        return blockCallerId;
    }

    public void setBlockCallerId(boolean blockCallerId) {
        this.blockCallerId = blockCallerId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getQuietHoursFromUtc() {
        return quietHoursFromUtc;
    }

    public void setQuietHoursFromUtc(String quietHoursFromUtc) {
        this.quietHoursFromUtc = quietHoursFromUtc;
    }

    public String getQuietHoursToUtc() {
        return quietHoursToUtc;
    }

    public void setQuietHoursToUtc(String quietHoursToUtc) {
        this.quietHoursToUtc = quietHoursToUtc;
    }

    public boolean isQuietOnWeekends() {
        return quietOnWeekends;
    }

    public void setQuietOnWeekends(boolean quietOnWeekends) {
        this.quietOnWeekends = quietOnWeekends;
    }

    public boolean isShareMessageWithColleagues() {
        return shareMessageWithColleagues;
    }

    public void setShareMessageWithColleagues(boolean shareMessageWithColleagues) {
        this.shareMessageWithColleagues = shareMessageWithColleagues;
    }

    /**
     * First and last name joined by a space.
     */
    @Override
    public String getFullName() {
        // A null part prints as the text null: a set first name with a null last name gives the
        // first name, a space and null, and two empty names give a single space.
        return firstName + " " + lastName;
    }

    /**
     * Quiet hours are on when both bounds are set; switching them off clears both.
     */
    public boolean isQuietHoursEnabled() {
        // For example, a set from bound with a null or empty to bound gives false, so one bound
        // alone never turns quiet hours on.
        return !TextUtils.isEmpty(quietHoursFromUtc) && !TextUtils.isEmpty(quietHoursToUtc);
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
        // All four booleans are written as single bytes, 1 for true, and read back with != 0.
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        // Null dates are written as -1 and read back as null, because writeLong cannot carry null.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1L);
        dest.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : -1L);
        dest.writeString(this.teacherId);
        dest.writeString(this.teacherUserId);
        dest.writeString(this.classId);
        dest.writeString(this.teacherRole);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.pupilSortOrder);
        dest.writeByte(this.blockCallerId ? (byte) 1 : (byte) 0);
        dest.writeString(this.subject);
        dest.writeString(this.quietHoursFromUtc);
        dest.writeString(this.quietHoursToUtc);
        dest.writeByte(this.quietOnWeekends ? (byte) 1 : (byte) 0);
        // Last value written; a new field must go at the same place here and in the constructor,
        // or every later read is shifted.
        dest.writeByte(this.shareMessageWithColleagues ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the values in writeToParcel's exact order; a Parcel stores no names, so reordering one
     * side corrupts every field after it.
     */
    protected TeacherToClasses(Parcel in) {
        this.id = in.readString();
        this.version = in.readString();
        this.createdBy = in.readString();
        this.updatedBy = in.readString();
        this.isActive = in.readByte() != 0;
        long tmpCreatedAt = in.readLong();
        // -1 is the null marker written by writeToParcel.
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        long tmpUpdatedAt = in.readLong();
        this.updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        this.teacherId = in.readString();
        this.teacherUserId = in.readString();
        this.classId = in.readString();
        this.teacherRole = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.pupilSortOrder = in.readString();
        this.blockCallerId = in.readByte() != 0;
        this.subject = in.readString();
        this.quietHoursFromUtc = in.readString();
        this.quietHoursToUtc = in.readString();
        this.quietOnWeekends = in.readByte() != 0;
        this.shareMessageWithColleagues = in.readByte() != 0;
    }

    /**
     * Rebuilds instances, and arrays of them, when Android unpacks a Parcel.
     */
    public static final Creator<TeacherToClasses> CREATOR = new Creator<TeacherToClasses>() {
        @Override
        public TeacherToClasses createFromParcel(Parcel source) {
            return new TeacherToClasses(source);
        }

        @Override
        public TeacherToClasses[] newArray(int size) {
            return new TeacherToClasses[size];
        }
    };

    /**
     * Roles a teacher can have in a class; teacherRole holds the name. CoTeacherHidden teachers are
     * left out of the class's teacher list.
     */
    public enum TeacherRole {
        /**
         * The constants are matched to teacherRole by name, so renaming one stops existing role
         * strings from matching it.
         */
        Admin,
        Teacher,
        CoTeacher,
        CoTeacherHidden
    }
}
