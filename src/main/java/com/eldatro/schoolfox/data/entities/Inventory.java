/*
 * Gson-mapped record for one inventory entry: school and class identifiers and names, display
 * data, unread and permission flags, and a purchased feature with its end date. Gson fills the
 * fields by reflection from the JSON keys named in @SerializedName, and @Expose marks them for a
 * Gson instance that skips unexposed fields. Some Boolean accessors turn a missing value into
 * false, while others return the nullable Boolean as is. InventoryItem copies these values into an
 * immutable parcelable form, and the nested ItemType enum maps the itemType text to a constant.
 */
package com.eldatro.schoolfox.data.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldatro.schoolfox.data.enums.PurchasedFeatureType;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Inventory {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("itemType")
    @Expose
    private String itemType;

    @SerializedName("schoolClassId")
    @Expose
    private String schoolClassId;

    @SerializedName("schoolClassName")
    @Expose
    private String schoolClassName;

    @SerializedName("schoolId")
    @Expose
    private String schoolId;

    @SerializedName("schoolName")
    @Expose
    private String schoolName;

    @SerializedName("schoolClassPictureId")
    @Expose
    private String schoolClassPictureId;

    @SerializedName("colorCode")
    @Expose
    private String colorCode;

    @SerializedName("applicationType")
    @Expose
    private String applicationType;

    @SerializedName("hasUnreadMessages")
    @Expose
    private Boolean hasUnreadMessages;

    @SerializedName("hasUnreadDiscussions")
    @Expose
    private Boolean hasUnreadDiscussions;

    @SerializedName("isFoxAdmin")
    @Expose
    private Boolean isFoxAdmin;

    @SerializedName("canCreateClasses")
    @Expose
    private Boolean canCreateClasses;

    @SerializedName("isActive")
    @Expose
    private Boolean isActive;

    @SerializedName("isSchoolValid")
    @Expose
    private Boolean isSchoolValid;

    @SerializedName("isConnectedToPrincipal")
    @Expose
    private Boolean isConnectedToPrincipal;

    @SerializedName("isTeamClass")
    @Expose
    private Boolean isTeamClass;

    @Expose
    private String purchasedFeature;

    @SerializedName("purchasedUntil")
    @Expose
    private Date purchasedUntil;

    /**
     * Uses the same default key naming as purchasedFeature. It has only a getter, so its value
     * comes from deserialization and not from a setter here.
     */
    @Expose
    private String schoolHolder;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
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

    public String getSchoolClassPictureId() {
        return schoolClassPictureId;
    }

    public void setSchoolClassPictureId(String schoolClassPictureId) {
        this.schoolClassPictureId = schoolClassPictureId;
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

    /**
     * Returns the nullable wrapper. InventoryItem's constructor assigns it to a primitive boolean,
     * which throws NullPointerException when it is null, and getHasUnreadDiscussions behaves the
     * same way.
     */
    public Boolean getHasUnreadMessages() {
        return hasUnreadMessages;
    }

    public void setHasUnreadMessages(Boolean hasUnreadMessages) {
        this.hasUnreadMessages = hasUnreadMessages;
    }

    public Boolean getHasUnreadDiscussions() {
        return hasUnreadDiscussions;
    }

    public void setHasUnreadDiscussions(Boolean hasUnreadDiscussions) {
        this.hasUnreadDiscussions = hasUnreadDiscussions;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    /**
     * When the key is absent from the JSON, the field stays null and this returns false instead of
     * failing on unboxing. isCanCreateClasses, isConnectedToPrincipal and isTeamClass follow the
     * same rule.
     */
    public boolean isFoxAdmin() {
        return isFoxAdmin != null ? isFoxAdmin : false;
    }

    public void setFoxAdmin(Boolean foxAdmin) {
        isFoxAdmin = foxAdmin;
    }

    public boolean isCanCreateClasses() {
        return canCreateClasses != null ? canCreateClasses : false;
    }

    public void setCanCreateClasses(Boolean canCreateClasses) {
        this.canCreateClasses = canCreateClasses;
    }

    /**
     * Unlike isFoxAdmin, this and isSchoolValid return the raw Boolean, which is null when the key
     * was missing.
     */
    public Boolean isActive() {
        return isActive;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public Boolean isSchoolValid() {
        return isSchoolValid;
    }

    public boolean isConnectedToPrincipal() {
        return isConnectedToPrincipal != null ? isConnectedToPrincipal : false;
    }

    public boolean isTeamClass() {
        return isTeamClass != null ? isTeamClass : false;
    }

    public void setTeamClass(Boolean teamClass) {
        this.isTeamClass = teamClass;
    }

    public String getColorCode() {
        return colorCode;
    }

    /**
     * Resolves the purchasedFeature string through PurchasedFeatureType.get and compares the
     * result with BASIC by identity, which is valid for enum constants.
     */
    public boolean isBasic() {
        return PurchasedFeatureType.get(purchasedFeature) == PurchasedFeatureType.BASIC;
    }

    public String getSchoolHolder() {
        return schoolHolder;
    }

    /**
     * The wire values are case-sensitive strings such as "School".
     */
    public enum ItemType {
        SCHOOL("School"),
        CLASS("Class"),
        PUPIL("Pupil");

        private final String value;
        /**
         * This map is filled in the static block and not in the constructor. The enum constants
         * are built before this static field is initialised, so it would still be null inside the
         * constructor.
         */
        private static final Map<String, ItemType> lookup = new HashMap<>();

        ItemType(String value) {
            this.value = value;
        }

        static {
            for (ItemType e: ItemType.values()) {
                lookup.put(e.getValue(), e);
            }
        }

        public String getValue() {
            return value;
        }

        /**
         * Any text not in the map, including null, falls back to CLASS. For example, get("Pupil")
         * gives PUPIL, but get("pupil") or get(null) gives CLASS, so an unknown type is treated as
         * a class and does not fail.
         */
        public static ItemType get(String value) {
            ItemType type = lookup.get(value);
            return type != null ? type : CLASS;
        }
    }
}
