/*
 * Holds one time slot as plain mutable fields with getters and setters. Unlike the interview and
 * meeting classes, it does not implement Parcelable, so it cannot be put into an Intent or Bundle
 * as a Parcelable.
 */
package com.eldatro.schoolfox.data.entities;

import java.util.Date;

/**
 * A row of the ParentTeacherMeetingSlots table: field names are the column names of the local store and the
 * JSON names of the server.
 */
public class ParentTeacherMeetingSlots {

    private String id;

    private String version;

    /**
     * Starts as a fixed all-zero id string that stays in place until setCreatedBy replaces it;
     * updatedBy uses the same default.
     */
    private String createdBy = "00000000-0000-0000-0000-000000000000";

    private String updatedBy = "00000000-0000-0000-0000-000000000000";

    /**
     * A new slot starts active; only setActive(false) clears the flag.
     */
    private boolean isActive = true;

    private Date createdAt;

    private Date updatedAt;

    private String meetingId;

    /**
     * A primitive boolean, so a new slot is unbooked (false) until setBooked(true) is called, and
     * the value can never be null.
     */
    private boolean booked;

    /**
     * start and end are not checked against each other. The setters store the Date objects they
     * receive by reference, so later changes to a passed Date also change this slot.
     */
    private Date start;

    private Date end;

    /**
     * Pupil and teacher are each kept as an id plus a display name, and the two are set
     * independently; nothing here keeps a name consistent with its id.
     */
    private String pupilId;

    private String pupilName;

    private String teacherId;

    private String teacherName;

    private String classId;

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

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public boolean isBooked() {
        return booked;
    }

    public void setBooked(boolean booked) {
        this.booked = booked;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public String getPupilId() {
        return pupilId;
    }

    public void setPupilId(String pupilId) {
        this.pupilId = pupilId;
    }

    public String getPupilName() {
        return pupilName;
    }

    public void setPupilName(String pupilName) {
        this.pupilName = pupilName;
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

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
