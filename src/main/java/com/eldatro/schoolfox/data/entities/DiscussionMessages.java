/*
 * Mutable holder for one message in a discussion: id, version, audit fields, the discussion's id,
 * the text, the creator's name and the class and child ids. It defines value equality: equals and
 * hashCode use the same twelve fields. Two instances loaded separately with the same values are
 * therefore equal and hash alike.
 */
package com.eldatro.schoolfox.data.entities;

import java.util.Date;

/**
 * A row of the DiscussionMessages table: field names are the column names of the local store and the
 * JSON names of the server.
 */
public class DiscussionMessages {

    private String id;

    private String version;

    /**
     * Starts as an all-zero identifier string rather than null; equals and hashCode treat that
     * default like any other value.
     */
    private String createdBy = "00000000-0000-0000-0000-000000000000";

    private String updatedBy = "00000000-0000-0000-0000-000000000000";

    private boolean isActive = true;

    private Date createdAt;

    private Date updatedAt;

    /**
     * Refers to the owning discussion by id only.
     */
    private String discussionId;

    private String content;

    private String creatorName;

    private String schoolClassId;

    private String pupilId;

    /**
     * Public no-argument constructor, so a row can be built empty and filled through the setters.
     */
    public DiscussionMessages() {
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

    public String getDiscussionId() {
        return discussionId;
    }

    public void setDiscussionId(String discussionId) {
        this.discussionId = discussionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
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

    /**
     * Compares every field, so a list diff sees any change of a shown value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass instead of instanceof, so an instance of a subclass never equals a plain
        // DiscussionMessages.
        if (o == null || getClass() != o.getClass()) return false;

        DiscussionMessages that = (DiscussionMessages) o;

        if (isActive != that.isActive) return false;
        // Every reference field uses this null-safe pattern: two nulls match, a null against a
        // value does not, and otherwise String or Date equals decides.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (version != null ? !version.equals(that.version) : that.version != null) return false;
        if (createdBy != null ? !createdBy.equals(that.createdBy) : that.createdBy != null) return false;
        if (updatedBy != null ? !updatedBy.equals(that.updatedBy) : that.updatedBy != null) return false;
        if (createdAt != null ? !createdAt.equals(that.createdAt) : that.createdAt != null) return false;
        if (updatedAt != null ? !updatedAt.equals(that.updatedAt) : that.updatedAt != null) return false;
        if (discussionId != null ? !discussionId.equals(that.discussionId) : that.discussionId != null) return false;
        if (content != null ? !content.equals(that.content) : that.content != null) return false;
        if (creatorName != null ? !creatorName.equals(that.creatorName) : that.creatorName != null) return false;
        if (schoolClassId != null ? !schoolClassId.equals(that.schoolClassId) : that.schoolClassId != null) return false;
        // Reached only when the eleven checks above all matched, so pupilId alone decides the
        // result.
        return pupilId != null ? pupilId.equals(that.pupilId) : that.pupilId == null;
    }

    @Override
    public int hashCode() {
        // Folds the same twelve fields as equals, in field order, multiplying by 31 at each step
        // and wrapping on int overflow; a null field adds 0 and isActive adds 1 or 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (version != null ? version.hashCode() : 0);
        result = 31 * result + (createdBy != null ? createdBy.hashCode() : 0);
        result = 31 * result + (updatedBy != null ? updatedBy.hashCode() : 0);
        // Seven multiplications follow, so flipping isActive alone moves the hash by 31^7 =
        // 27512614111, which wraps to 1742810335 as an int.
        result = 31 * result + (isActive ? 1 : 0);
        result = 31 * result + (createdAt != null ? createdAt.hashCode() : 0);
        result = 31 * result + (updatedAt != null ? updatedAt.hashCode() : 0);
        result = 31 * result + (discussionId != null ? discussionId.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (creatorName != null ? creatorName.hashCode() : 0);
        result = 31 * result + (schoolClassId != null ? schoolClassId.hashCode() : 0);
        result = 31 * result + (pupilId != null ? pupilId.hashCode() : 0);
        return result;
    }
}
