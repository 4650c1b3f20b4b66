/*
 * Holds one link between a pupil and a parent's user account as a ParentsToChildren row, together
 * with the bookkeeping fields the other row classes here also carry: id, version, creator,
 * updater, active flag and two timestamps. It is a plain bean that derives and checks nothing. The
 * bookkeeping fields and the child id have setters, while the relation type, the guardian value
 * and the parent user id can only be read from outside.
 */
package com.eldatro.schoolfox.data.entities;

import java.util.Date;

/**
 * A row of the ParentsToChildren table: field names are the column names of the local store and the
 * JSON names of the server.
 */
public class ParentsToChildren {

    private String id;

    private String version;

    /**
     * New rows start with this fixed id as creator and updater, so neither field is null before a
     * setter runs.
     */
    private String createdBy = "00000000-0000-0000-0000-000000000000";

    private String updatedBy = "00000000-0000-0000-0000-000000000000";

    /**
     * A row counts as active from construction; only setActive(false) clears it.
     */
    private boolean isActive = true;

    private Date createdAt;

    private Date updatedAt;

    private String childId;

    private String relationType;

    /**
     * Held as a String, not a boolean; this class offers no boolean view of it.
     */
    private String isLegalGuardian;

    private String parentUserId;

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

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getRelationType() {
        return relationType;
    }

    public String getParentUserId() {
        return parentUserId;
    }

}
