/*
 * Holds one school class with its school, teachers, purchased plan, organization types, picture,
 * storage sizes and display flags, and makes it a Parcelable. Plan and organization values are
 * kept as raw text and mapped to enums on each read. isBasic, isPlus, isPlusDemo and isMax each
 * compare the parsed plan with a different constant, so at most one of them is true. getLogoUrl
 * builds a picture address from LOGO_URL and passes it through BuildConfig.server. writeToParcel
 * and the Parcel constructor write and read all 28 fields in the same order.
 */
package com.eldatro.schoolfox.data.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.eldatro.schoolfox.BuildConfig;
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType;
import com.eldatro.schoolfox.data.enums.OrganizationParticipantsType;
import com.eldatro.schoolfox.data.enums.PurchasedFeatureType;

import java.util.Date;

/**
 * A row of the SchoolClasses table: field names are the column names of the local store and the
 * JSON names of the server.
 */
public class SchoolClasses implements Parcelable {

    /**
     * Where a class picture is downloaded from, by picture id.
     */
    public static final String LOGO_URL = "https://api.service.example/api/Pictures/%s";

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

    private String name;

    /**
     * schoolGrade, adminTeacherEmail and schoolPostCode have no accessors here, yet all three
     * still travel through the parcel.
     */
    private String schoolGrade;

    /**
     * A plain int that reads 0 until it is set or unparceled.
     */
    private int schoolYearStart;

    private String schoolId;

    private String schoolName;

    /**
     * User ids of the teachers; null is allowed, and the getter hands out the stored array itself.
     */
    private String[] teachersUserIds;

    private String adminTeacherEmail;

    private String schoolPostCode;

    /**
     * Raw plan text; each of the plan checks below parses it again on every call.
     */
    private String purchasedFeature;

    /**
     * Null when unset; in the parcel it becomes -1.
     */
    private Date purchasedUntil;

    private int pupilsCount;

    private String organizationEmployeesType;

    private String organizationParticipantsType;

    private String pictureId;

    private boolean isConnectedToPrincipal;

    /**
     * Both sizes are doubles, and writeDouble keeps the full value, so a parcel round trip does no
     * rounding.
     */
    private double foxDriveMaxSize;

    private double foxDriveUsedSize;

    private String applicationType;

    private String colorCode;

    private boolean isTeamClass;

    private boolean schoolAppsIntegrationsEnabled;

    public SchoolClasses() {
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSchoolYearStart() {
        return schoolYearStart;
    }

    public void setSchoolYearStart(int schoolYearStart) {
        this.schoolYearStart = schoolYearStart;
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

    public String[] getTeachersUserIds() {
        return teachersUserIds;
    }

    public void setTeachersUserIds(String[] teachersUserIds) {
        this.teachersUserIds = teachersUserIds;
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

    public int getPupilsCount() {
        return pupilsCount;
    }

    public void setPupilsCount(int pupilsCount) {
        this.pupilsCount = pupilsCount;
    }

    public String getPictureId() {
        return pictureId;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

    public boolean isConnectedToPrincipal() {
        return isConnectedToPrincipal;
    }

    public void setConnectedToPrincipal(boolean isConnectedToPrincipal) {
        this.isConnectedToPrincipal = isConnectedToPrincipal;
    }

    public double getFoxDriveMaxSize() {
        return foxDriveMaxSize;
    }

    public void setFoxDriveMaxSize(double foxDriveMaxSize) {
        this.foxDriveMaxSize = foxDriveMaxSize;
    }

    public double getFoxDriveUsedSize() {
        return foxDriveUsedSize;
    }

    public void setFoxDriveUsedSize(double foxDriveUsedSize) {
        this.foxDriveUsedSize = foxDriveUsedSize;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public boolean isTeamClass() {
        return isTeamClass;
    }

    public void setTeamClass(boolean isTeamClass) {
        this.isTeamClass = isTeamClass;
    }

    public boolean isSchoolAppsIntegrationsEnabled() {
        return schoolAppsIntegrationsEnabled;
    }

    public void setSchoolAppsIntegrationsEnabled(boolean schoolAppsIntegrationsEnabled) {
        this.schoolAppsIntegrationsEnabled = schoolAppsIntegrationsEnabled;
    }

    /**
     * Null or unknown values give TEACHERS.
     */
    public OrganizationEmployeesType getOrganizationEmployeesType() {
        return OrganizationEmployeesType.get(organizationEmployeesType);
    }

    /**
     * Null or unknown values give the enum's default.
     */
    public OrganizationParticipantsType getOrganizationParticipantsType() {
        return OrganizationParticipantsType.get(organizationParticipantsType);
    }

    public boolean isBasic() {
        // PurchasedFeatureType.get decides what null or unknown text maps to; whatever constant
        // that is, this check is true only for BASIC.
        return PurchasedFeatureType.get(purchasedFeature) == PurchasedFeatureType.BASIC;
    }

    public boolean isPlus() {
        return PurchasedFeatureType.get(purchasedFeature) == PurchasedFeatureType.PLUS;
    }

    public boolean isPlusDemo() {
        // True only when the plan parses to DEMO; a class on PLUS gives false here.
        return PurchasedFeatureType.get(purchasedFeature) == PurchasedFeatureType.DEMO;
    }

    public boolean isMax() {
        return PurchasedFeatureType.get(purchasedFeature) == PurchasedFeatureType.MAX;
    }

    /**
     * Address of a class picture on the server, or null when there is no picture.
     */
    public static String getLogoUrl(String pictureId) {
        // TextUtils.isEmpty covers both a null and an empty id, so neither of them produces an
        // address.
        if (TextUtils.isEmpty(pictureId)) return null;
        // The id replaces the %s of LOGO_URL unchanged, so an id of abc gives an address ending in
        // Pictures/abc, and the formatted text then goes through BuildConfig.server, whose result
        // is returned.
        return BuildConfig.server(String.format(LOGO_URL, pictureId));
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
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        // A null date is written as -1 and any other date as its milliseconds since the epoch; the
        // reader turns -1 back into null.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1L);
        dest.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : -1L);
        dest.writeString(this.name);
        dest.writeString(this.schoolGrade);
        dest.writeInt(this.schoolYearStart);
        dest.writeString(this.schoolId);
        dest.writeString(this.schoolName);
        // A null teacher array is written with a marker length and comes back as null from
        // createStringArray.
        dest.writeStringArray(this.teachersUserIds);
        dest.writeString(this.adminTeacherEmail);
        dest.writeString(this.schoolPostCode);
        dest.writeString(this.purchasedFeature);
        // purchasedUntil uses the same rule of -1 for null as the two timestamps.
        dest.writeLong(this.purchasedUntil != null ? this.purchasedUntil.getTime() : -1L);
        dest.writeInt(this.pupilsCount);
        dest.writeString(this.organizationEmployeesType);
        dest.writeString(this.organizationParticipantsType);
        dest.writeString(this.pictureId);
        dest.writeByte(this.isConnectedToPrincipal ? (byte) 1 : (byte) 0);
        // Both sizes are written as full doubles, in the same order the reader expects.
        dest.writeDouble(this.foxDriveMaxSize);
        dest.writeDouble(this.foxDriveUsedSize);
        dest.writeString(this.applicationType);
        dest.writeString(this.colorCode);
        dest.writeByte(this.isTeamClass ? (byte) 1 : (byte) 0);
        // The last value written; the reader takes it last as well.
        dest.writeByte(this.schoolAppsIntegrationsEnabled ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel value for value; one extra or missing read shifts every later field.
     */
    protected SchoolClasses(Parcel in) {
        this.id = in.readString();
        this.version = in.readString();
        this.createdBy = in.readString();
        this.updatedBy = in.readString();
        this.isActive = in.readByte() != 0;
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        long tmpUpdatedAt = in.readLong();
        this.updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        this.name = in.readString();
        this.schoolGrade = in.readString();
        this.schoolYearStart = in.readInt();
        this.schoolId = in.readString();
        this.schoolName = in.readString();
        this.teachersUserIds = in.createStringArray();
        this.adminTeacherEmail = in.readString();
        this.schoolPostCode = in.readString();
        this.purchasedFeature = in.readString();
        long tmpPurchasedUntil = in.readLong();
        // For example, a stored plan end of 1700000000000 comes back as that Date, and -1 comes
        // back as null.
        this.purchasedUntil = tmpPurchasedUntil == -1 ? null : new Date(tmpPurchasedUntil);
        this.pupilsCount = in.readInt();
        this.organizationEmployeesType = in.readString();
        this.organizationParticipantsType = in.readString();
        this.pictureId = in.readString();
        this.isConnectedToPrincipal = in.readByte() != 0;
        this.foxDriveMaxSize = in.readDouble();
        this.foxDriveUsedSize = in.readDouble();
        this.applicationType = in.readString();
        this.colorCode = in.readString();
        this.isTeamClass = in.readByte() != 0;
        this.schoolAppsIntegrationsEnabled = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild a SchoolClasses
     * object from a Parcel.
     */
    public static final Creator<SchoolClasses> CREATOR = new Creator<SchoolClasses>() {
        @Override
        public SchoolClasses createFromParcel(Parcel source) {
            return new SchoolClasses(source);
        }

        @Override
        public SchoolClasses[] newArray(int size) {
            // Gives a typed array of nulls that the framework fills when it unparcels an array of
            // SchoolClasses.
            return new SchoolClasses[size];
        }
    };
}
