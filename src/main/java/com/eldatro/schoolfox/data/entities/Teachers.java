/*
 * Holds one teacher as a plain bean whose getters and setters pass values through unchanged, with
 * no checks or conversion. getFullName builds a display name from the two name fields and
 * overrides the Person version.
 */
package com.eldatro.schoolfox.data.entities;

import java.util.Date;

/**
 * A row of the Teachers table: field names are the column names of the local store and the
 * JSON names of the server.
 */
public class Teachers extends Person {

    private String id;

    private String version;

    /**
     * Starts non-null with a fixed id string, so a Teachers built in the app already carries a
     * value here before any setter runs. updatedBy starts the same way.
     */
    private String createdBy = "00000000-0000-0000-0000-000000000000";

    private String updatedBy = "00000000-0000-0000-0000-000000000000";

    /**
     * A new object counts as active until setActive(false) is called.
     */
    private boolean isActive = true;

    private Date createdAt;

    private Date updatedAt;

    private String userId;

    private String[] classes;

    private String firstName;

    private String lastName;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * First and last name joined by a space.
     */
    @Override
    public String getFullName() {
        // String concatenation turns a null part into the text null: firstName "A" with lastName
        // unset gives "A null", and two empty names give a single space.
        return firstName + " " + lastName;
    }
}
