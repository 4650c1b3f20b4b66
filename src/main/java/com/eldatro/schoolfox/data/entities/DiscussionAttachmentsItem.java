package com.eldatro.schoolfox.data.entities;

import android.text.TextUtils;

import java.util.Date;

/**
 * One row of the discussion attachments list: the stored attachment with its local file, plus the
 * per-user flags the loader works out (new since last seen, may be deleted by this user).
 */
public class DiscussionAttachmentsItem {
    private String id;
    private String name;
    private Date createdAt;
    private AttachmentFile attachmentFile;
    private boolean isNew;
    private boolean hasRulesToDelete;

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

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public AttachmentFile getAttachmentFile() {
        return attachmentFile;
    }

    public void setAttachmentFile(AttachmentFile attachmentFile) {
        this.attachmentFile = attachmentFile;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public boolean isHasRulesToDelete() {
        return hasRulesToDelete;
    }

    public void setHasRulesToDelete(boolean hasRulesToDelete) {
        this.hasRulesToDelete = hasRulesToDelete;
    }

    /**
     * The part of the name after its last dot, e.g. "report.final.pdf" gives "pdf". An empty name
     * gives "".
     */
    public String getExtension() {
        if (TextUtils.isEmpty(name)) return "";
        int dot = name.lastIndexOf(".");
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * Compares everything the row shows, so the list rebinds a row only when one of them changed.
     * The attachment file is compared by its path.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DiscussionAttachmentsItem that = (DiscussionAttachmentsItem) o;

        if (isNew != that.isNew) return false;
        if (hasRulesToDelete != that.hasRulesToDelete) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (createdAt != null ? !createdAt.equals(that.createdAt) : that.createdAt != null) return false;
        String path = attachmentFile != null ? attachmentFile.getFilePath() : null;
        String thatPath = that.attachmentFile != null ? that.attachmentFile.getFilePath() : null;
        return path != null ? path.equals(thatPath) : thatPath == null;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (createdAt != null ? createdAt.hashCode() : 0);
        result = 31 * result + (isNew ? 1 : 0);
        result = 31 * result + (hasRulesToDelete ? 1 : 0);
        return result;
    }
}
