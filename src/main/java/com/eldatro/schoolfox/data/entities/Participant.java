/*
 * Plain mutable record for one participant: a user id and full name, an optional pupil id and
 * name, an actor type string, and a deleted flag that defaults to false.
 */
package com.eldatro.schoolfox.data.entities;

public class Participant {
    private String id;
    private String userId;
    private String pupilId;
    private String userFullName;
    private String pupilName;
    private String actorType;
    private boolean deleted;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPupilId() {
        return pupilId;
    }

    public void setPupilId(String pupilId) {
        this.pupilId = pupilId;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    /**
     * Returns the pupilName field, which is set through setPupilName.
     */
    public String getPupilOrSubjectName() {
        return pupilName;
    }

    public void setPupilName(String pupilName) {
        this.pupilName = pupilName;
    }

    public String getActorType() {
        return actorType;
    }

    public void setActorType(String actorType) {
        this.actorType = actorType;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
