/*
 * Mutable holder for one discussion: audit fields, topic, a content preview and the first
 * message's text, the creator's name, counts of participants, messages and attachments, a closed
 * flag, and the class and child ids. It also holds a last read message id and a last seen
 * attachment id, each with its own unread flag. Five fields (firstMessageContent,
 * firstMessageModifiedAt, isClosed, lastReadMessageId, lastSeenAttachmentId) have getters but no
 * setters, so this class alone cannot change them. equals and hashCode use the same twenty-two
 * fields.
 */
package com.eldatro.schoolfox.data.entities;

import java.util.Date;

/**
 * A row of the Discussions table: field names are the column names of the local store and the
 * JSON names of the server.
 */
public class Discussions {

    private String id;

    private String version;

    /**
     * Defaults to an all-zero identifier string instead of null, like updatedBy; both take part in
     * equals and hashCode.
     */
    private String createdBy = "00000000-0000-0000-0000-000000000000";

    private String updatedBy = "00000000-0000-0000-0000-000000000000";

    private boolean isActive = true;

    private Date createdAt;

    private Date updatedAt;

    private String topic;

    /**
     * Kept apart from firstMessageContent; the class stores both and never derives one from the
     * other.
     */
    private String contentPreview;

    private String firstMessageContent;

    private String creatorName;

    /**
     * These three counts hold whatever the setters give; nothing here recounts them from message
     * or attachment rows.
     */
    private int numberOfParticipants;

    private int numberOfMessages;

    private int numberOfAttachments;

    /**
     * A timestamp of the first message, kept apart from this row's own createdAt and updatedAt.
     */
    private Date firstMessageModifiedAt;

    /**
     * Read-only here: only isClosed exposes it, and equals and hashCode include it.
     */
    private boolean isClosed;

    private String schoolClassId;

    private String pupilId;

    /**
     * Kept beside hasUnreadMessages; that flag is stored, not computed from this id.
     */
    private String lastReadMessageId;

    private boolean hasUnreadMessages;

    /**
     * Kept beside hasUnseenAttachments; that flag too is stored, not computed from this id.
     */
    private String lastSeenAttachmentId;

    private boolean hasUnseenAttachments;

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

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getContentPreview() {
        return contentPreview;
    }

    public void setContentPreview(String contentPreview) {
        this.contentPreview = contentPreview;
    }

    public String getFirstMessageContent() {
        return firstMessageContent;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public int getNumberOfParticipants() {
        return numberOfParticipants;
    }

    public void setNumberOfParticipants(int numberOfParticipants) {
        this.numberOfParticipants = numberOfParticipants;
    }

    public int getNumberOfMessages() {
        return numberOfMessages;
    }

    public void setNumberOfMessages(int numberOfMessages) {
        this.numberOfMessages = numberOfMessages;
    }

    public int getNumberOfAttachments() {
        return numberOfAttachments;
    }

    public void setNumberOfAttachments(int numberOfAttachments) {
        this.numberOfAttachments = numberOfAttachments;
    }

    public Date getFirstMessageModifiedAt() {
        return firstMessageModifiedAt;
    }

    public boolean isClosed() {
        return isClosed;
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

    public String getLastReadMessageId() {
        return lastReadMessageId;
    }

    public boolean isHasUnreadMessages() {
        return hasUnreadMessages;
    }

    public void setHasUnreadMessages(boolean hasUnreadMessages) {
        this.hasUnreadMessages = hasUnreadMessages;
    }

    public String getLastSeenAttachmentId() {
        return lastSeenAttachmentId;
    }

    public boolean isHasUnseenAttachments() {
        return hasUnseenAttachments;
    }

    public void setHasUnseenAttachments(boolean hasUnseenAttachments) {
        this.hasUnseenAttachments = hasUnseenAttachments;
    }

    /**
     * Compares every field, so a list diff sees any change of a shown value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass instead of instanceof, so a subclass instance never equals a plain
        // Discussions.
        if (o == null || getClass() != o.getClass()) return false;

        Discussions that = (Discussions) o;

        // The seven primitive fields are checked first, so a changed count or flag returns false
        // before any string is compared.
        if (isActive != that.isActive) return false;
        if (numberOfParticipants != that.numberOfParticipants) return false;
        if (numberOfMessages != that.numberOfMessages) return false;
        if (numberOfAttachments != that.numberOfAttachments) return false;
        if (isClosed != that.isClosed) return false;
        if (hasUnreadMessages != that.hasUnreadMessages) return false;
        if (hasUnseenAttachments != that.hasUnseenAttachments) return false;
        // Each reference field uses the same null-safe pattern: two nulls match, a null against a
        // value does not, and otherwise String or Date equals decides.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (version != null ? !version.equals(that.version) : that.version != null) return false;
        if (createdBy != null ? !createdBy.equals(that.createdBy) : that.createdBy != null) return false;
        if (updatedBy != null ? !updatedBy.equals(that.updatedBy) : that.updatedBy != null) return false;
        if (createdAt != null ? !createdAt.equals(that.createdAt) : that.createdAt != null) return false;
        if (updatedAt != null ? !updatedAt.equals(that.updatedAt) : that.updatedAt != null) return false;
        if (topic != null ? !topic.equals(that.topic) : that.topic != null) return false;
        if (contentPreview != null ? !contentPreview.equals(that.contentPreview) : that.contentPreview != null) return false;
        if (firstMessageContent != null ? !firstMessageContent.equals(that.firstMessageContent) : that.firstMessageContent != null) return false;
        if (creatorName != null ? !creatorName.equals(that.creatorName) : that.creatorName != null) return false;
        if (firstMessageModifiedAt != null ? !firstMessageModifiedAt.equals(that.firstMessageModifiedAt) : that.firstMessageModifiedAt != null) return false;
        if (schoolClassId != null ? !schoolClassId.equals(that.schoolClassId) : that.schoolClassId != null) return false;
        if (pupilId != null ? !pupilId.equals(that.pupilId) : that.pupilId != null) return false;
        if (lastReadMessageId != null ? !lastReadMessageId.equals(that.lastReadMessageId) : that.lastReadMessageId != null) return false;
        // Reached only when all twenty-one checks above matched.
        return lastSeenAttachmentId != null ? lastSeenAttachmentId.equals(that.lastSeenAttachmentId) : that.lastSeenAttachmentId == null;
    }

    @Override
    public int hashCode() {
        // Folds the twenty-two fields in declaration order, multiplying by 31 at each step and
        // wrapping on int overflow; a null adds 0, a true flag adds 1, and the int counts are
        // added as they are.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (version != null ? version.hashCode() : 0);
        result = 31 * result + (createdBy != null ? createdBy.hashCode() : 0);
        result = 31 * result + (updatedBy != null ? updatedBy.hashCode() : 0);
        result = 31 * result + (isActive ? 1 : 0);
        result = 31 * result + (createdAt != null ? createdAt.hashCode() : 0);
        result = 31 * result + (updatedAt != null ? updatedAt.hashCode() : 0);
        result = 31 * result + (topic != null ? topic.hashCode() : 0);
        result = 31 * result + (contentPreview != null ? contentPreview.hashCode() : 0);
        result = 31 * result + (firstMessageContent != null ? firstMessageContent.hashCode() : 0);
        result = 31 * result + (creatorName != null ? creatorName.hashCode() : 0);
        result = 31 * result + numberOfParticipants;
        // Nine multiplications follow, so one more message adds 31^9 to the hash, which as an int
        // wraps to adding -196513505.
        result = 31 * result + numberOfMessages;
        result = 31 * result + numberOfAttachments;
        result = 31 * result + (firstMessageModifiedAt != null ? firstMessageModifiedAt.hashCode() : 0);
        result = 31 * result + (isClosed ? 1 : 0);
        result = 31 * result + (schoolClassId != null ? schoolClassId.hashCode() : 0);
        result = 31 * result + (pupilId != null ? pupilId.hashCode() : 0);
        result = 31 * result + (lastReadMessageId != null ? lastReadMessageId.hashCode() : 0);
        result = 31 * result + (hasUnreadMessages ? 1 : 0);
        result = 31 * result + (lastSeenAttachmentId != null ? lastSeenAttachmentId.hashCode() : 0);
        result = 31 * result + (hasUnseenAttachments ? 1 : 0);
        // Returned as is; after wrapping it may be negative.
        return result;
    }
}
