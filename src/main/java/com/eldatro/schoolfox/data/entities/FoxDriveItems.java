/*
 * Mutable holder for one drive entry: audit fields, name and full path, creator's name, type and
 * subtype, three access-type strings, a participant count, size, last edit time, parent item id,
 * the class and child ids, and a preview flag. It overrides neither equals nor hashCode. Two
 * instances with the same values are therefore still unequal, and any comparison of them falls
 * back to identity.
 */
package com.eldatro.schoolfox.data.entities;

import java.util.Date;

/**
 * A row of the FoxDriveItems table: field names are the column names of the local store and the
 * JSON names of the server.
 */
public class FoxDriveItems {

    private String id;

    private String version;

    /**
     * Starts as an all-zero identifier string instead of null; updatedBy starts the same way.
     */
    private String createdBy = "00000000-0000-0000-0000-000000000000";

    private String updatedBy = "00000000-0000-0000-0000-000000000000";

    /**
     * A new item counts as active until setActive(false) is called.
     */
    private boolean isActive = true;

    private Date createdAt;

    private Date updatedAt;

    private String name;

    /**
     * Set on its own, apart from name, with no check here that the two agree.
     */
    private String fullPath;

    private String creatorName;

    /**
     * Type and subtype are plain strings; no set of allowed values is enforced here.
     */
    private String itemType;

    private String itemSubType;

    /**
     * Three access types are kept as plain strings side by side; no rule here ties accessType to
     * the teacher and parent ones.
     */
    private String teachersAccessType;

    private String parentsAccessType;

    private int numberOfParticipants;

    /**
     * Held as a long, so values above Integer.MAX_VALUE (2147483647) still fit.
     */
    private long size;

    /**
     * Kept apart from updatedAt; setting one does not touch the other.
     */
    private Date lastEditedDate;

    /**
     * Points to another item by id only; no parent object is held.
     */
    private String parentItemId;

    private String schoolClassId;

    private String pupilId;

    private String accessType;

    /**
     * Only a stored flag; nothing here checks that a preview exists.
     */
    private boolean hasPreview;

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

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemSubType() {
        return itemSubType;
    }

    public void setItemSubType(String itemSubType) {
        this.itemSubType = itemSubType;
    }

    public String getTeachersAccessType() {
        return teachersAccessType;
    }

    public void setTeachersAccessType(String teachersAccessType) {
        this.teachersAccessType = teachersAccessType;
    }

    public String getParentsAccessType() {
        return parentsAccessType;
    }

    public void setParentsAccessType(String parentsAccessType) {
        this.parentsAccessType = parentsAccessType;
    }

    public int getNumberOfParticipants() {
        return numberOfParticipants;
    }

    public void setNumberOfParticipants(int numberOfParticipants) {
        this.numberOfParticipants = numberOfParticipants;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Date getLastEditedDate() {
        return lastEditedDate;
    }

    public void setLastEditedDate(Date lastEditedDate) {
        this.lastEditedDate = lastEditedDate;
    }

    public String getParentItemId() {
        return parentItemId;
    }

    public void setParentItemId(String parentItemId) {
        this.parentItemId = parentItemId;
    }

    public String getSchoolClassId() {
        return schoolClassId;
    }

    public void setSchoolClassId(String schoolClassId) {
        this.schoolClassId = schoolClassId;
    }

    public String getPupilId() {
        return pupilId;
    }

    public void setPupilId(String pupilId) {
        this.pupilId = pupilId;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public boolean isHasPreview() {
        return hasPreview;
    }

    public void setHasPreview(boolean hasPreview) {
        this.hasPreview = hasPreview;
    }
}
