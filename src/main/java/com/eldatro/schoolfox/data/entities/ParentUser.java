package com.eldatro.schoolfox.data.entities;

/**
 * A parent of a pupil: the parent's user row and how the parent is related to the pupil
 * ("Mother", "Father", "Other", ...). currentUser marks the entry of the signed-in user.
 */
public class ParentUser {

    private final String relation;

    private final Users user;

    private boolean currentUser;

    public ParentUser(String relation, Users user) {
        this.relation = relation;
        this.user = user;
    }

    public String getRelation() {
        return relation;
    }

    public Users getUser() {
        return user;
    }

    public boolean isCurrentUser() {
        return currentUser;
    }

    /**
     * Same as isCurrentUser; Kotlin callers read and write the flag as currentUser.
     */
    public boolean getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(boolean currentUser) {
        this.currentUser = currentUser;
    }
}
