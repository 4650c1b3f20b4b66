/*
 * Holds one pupil row with name, address, comments, class, school and the ids of the pupil's
 * parent users, and lets it travel between Android components as a Parcelable. writeToParcel and
 * the protected Parcel constructor form a pair: they write and read all 26 fields in the same
 * order. A Parcel carries no field names, so one shifted value misreads every later one. The two
 * organization types are kept as raw text and become enums only when read, so a value the enums
 * don't know still survives a parcel round trip.
 */
package com.eldatro.schoolfox.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType;
import com.eldatro.schoolfox.data.enums.OrganizationParticipantsType;

import java.util.Date;

/**
 * A row of the Pupils table: field names are the column names of the local store and the
 * JSON names of the server.
 */
public class Pupils extends Person implements Parcelable {

    private String id;

    private String version;

    /**
     * New rows start with this fixed id as creator and updater, so neither field is null before a
     * setter runs.
     */
    private String createdBy = "00000000-0000-0000-0000-000000000000";

    private String updatedBy = "00000000-0000-0000-0000-000000000000";

    private boolean isActive = true;

    private Date createdAt;

    private Date updatedAt;

    private String gender;

    private String firstName;

    private String lastName;

    /**
     * schoolGrade and genderString have no accessors in this class, yet both still travel through
     * the parcel.
     */
    private String schoolGrade;

    private Date birthday;

    private String address;

    private String city;

    private String postCode;

    private String country;

    private String pupilComments;

    private String emergencyComments;

    private String classId;

    /**
     * Ids of the parent users; may be null. The getter and setter pass the same array object, so
     * changes made through the returned array reach this row.
     */
    private String[] pupilParentsUserIds;

    private String genderString;

    private String className;

    private String schoolId;

    private String schoolName;

    /**
     * Raw wire text; the enum getters below parse it on every call and never write it back.
     */
    private String organizationEmployeesType;

    private String organizationParticipantsType;

    /**
     * Empty constructor for code that builds a row and then fills it through setters.
     */
    public Pupils() {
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPupilComments() {
        return pupilComments;
    }

    public void setPupilComments(String pupilComments) {
        this.pupilComments = pupilComments;
    }

    public String getEmergencyComments() {
        return emergencyComments;
    }

    public void setEmergencyComments(String emergencyComments) {
        this.emergencyComments = emergencyComments;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String[] getPupilParentsUserIds() {
        return pupilParentsUserIds;
    }

    public void setPupilParentsUserIds(String[] pupilParentsUserIds) {
        this.pupilParentsUserIds = pupilParentsUserIds;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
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

    /**
     * First and last name joined by a space.
     */
    @Override
    public String getFullName() {
        return firstName + " " + lastName;
    }

    /**
     * Null or unknown values give TEACHERS.
     */
    public OrganizationEmployeesType getOrganizationEmployeesType() {
        // Only the returned value is mapped; the stored text stays as it was, so a later parcel
        // still carries the original string.
        return OrganizationEmployeesType.get(organizationEmployeesType);
    }

    /**
     * Null or unknown values give the enum's default.
     */
    public OrganizationParticipantsType getOrganizationParticipantsType() {
        return OrganizationParticipantsType.get(organizationParticipantsType);
    }

    /**
     * 0 says the parcel holds no file descriptors.
     */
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
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        // A null date is written as -1 and any other date as its milliseconds since the epoch; the
        // reader turns -1 back into null.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1L);
        dest.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : -1L);
        dest.writeString(this.gender);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.schoolGrade);
        dest.writeLong(this.birthday != null ? this.birthday.getTime() : -1L);
        dest.writeString(this.address);
        dest.writeString(this.city);
        dest.writeString(this.postCode);
        dest.writeString(this.country);
        dest.writeString(this.pupilComments);
        dest.writeString(this.emergencyComments);
        dest.writeString(this.classId);
        // writeStringArray records the length first, so a null array survives and
        // createStringArray below gives null again.
        dest.writeStringArray(this.pupilParentsUserIds);
        dest.writeString(this.genderString);
        dest.writeString(this.className);
        dest.writeString(this.schoolId);
        dest.writeString(this.schoolName);
        dest.writeString(this.organizationEmployeesType);
        dest.writeString(this.organizationParticipantsType);
    }

    /**
     * Reads in exactly the order of writeToParcel; a new field has to be added at the same
     * position on both sides.
     */
    protected Pupils(Parcel in) {
        this.id = in.readString();
        this.version = in.readString();
        this.createdBy = in.readString();
        this.updatedBy = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written above.
        this.isActive = in.readByte() != 0;
        long tmpCreatedAt = in.readLong();
        // For example, 1700000000000 gives a Date with that time, and -1 gives null.
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        long tmpUpdatedAt = in.readLong();
        this.updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        this.gender = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.schoolGrade = in.readString();
        long tmpBirthday = in.readLong();
        this.birthday = tmpBirthday == -1 ? null : new Date(tmpBirthday);
        this.address = in.readString();
        this.city = in.readString();
        this.postCode = in.readString();
        this.country = in.readString();
        this.pupilComments = in.readString();
        this.emergencyComments = in.readString();
        this.classId = in.readString();
        this.pupilParentsUserIds = in.createStringArray();
        this.genderString = in.readString();
        this.className = in.readString();
        this.schoolId = in.readString();
        this.schoolName = in.readString();
        this.organizationEmployeesType = in.readString();
        this.organizationParticipantsType = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild a Pupils object
     * from a Parcel, for example from Intent extras.
     */
    public static final Creator<Pupils> CREATOR = new Creator<Pupils>() {
        @Override
        public Pupils createFromParcel(Parcel source) {
            return new Pupils(source);
        }

        @Override
        public Pupils[] newArray(int size) {
            // Gives a typed array of nulls that the framework fills when it unparcels an array of
            // Pupils.
            return new Pupils[size];
        }
    };
}
