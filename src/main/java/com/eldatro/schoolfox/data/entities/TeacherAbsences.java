/*
 * Holds one teacher absence at a school: who is absent, from when until when, and how they are
 * replaced, plus the usual audit fields. The class has only plain getters and setters, so nothing
 * here checks that absentFrom comes before absentTo or that either date is set. isActive starts
 * true and createdBy and updatedBy start with a fixed default; every other field starts null.
 */
package com.eldatro.schoolfox.data.entities;

import java.util.Date;

/**
 * A row of the TeacherAbsences table: field names are the column names of the local store and the
 * JSON names of the server.
 */
public class TeacherAbsences {

    private String id;

    private String version;

    private String createdBy = "00000000-0000-0000-0000-000000000000";

    private String updatedBy = "00000000-0000-0000-0000-000000000000";

    /**
     * True on a fresh instance.
     */
    private boolean isActive = true;

    private Date createdAt;

    private Date updatedAt;

    private String schoolId;

    private String teacherId;

    /**
     * Stored next to teacherId and set on its own, so the two can disagree if only one of them is
     * updated.
     */
    private String teacherName;

    /**
     * Stored as a full Date; whether the bounds are inclusive or carry a time of day is left to
     * the code that reads them.
     */
    private Date absentFrom;

    private Date absentTo;

    /**
     * A free string with no check against a fixed set of values.
     */
    private String replacementType;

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

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public Date getAbsentFrom() {
        return absentFrom;
    }

    public void setAbsentFrom(Date absentFrom) {
        this.absentFrom = absentFrom;
    }

    public Date getAbsentTo() {
        return absentTo;
    }

    public void setAbsentTo(Date absentTo) {
        this.absentTo = absentTo;
    }

    public String getReplacementType() {
        return replacementType;
    }

    public void setReplacementType(String replacementType) {
        this.replacementType = replacementType;
    }
}
