/*
 * Holds one user account as a plain bean. It carries audit fields, name and contact data, an actor
 * type, language codes, notification and rating settings, quiet-hour bounds and a demo flag. Most
 * fields have a getter and a setter that pass values through unchanged. Two derived reads come at
 * the end: getFullName joins the name fields, and isQuietHoursEnabled decides from the two bound
 * strings whether quiet hours apply. Nothing here validates values or keeps fields consistent with
 * each other.
 */
package com.eldatro.schoolfox.data.entities;

import android.text.TextUtils;

import com.eldatro.schoolfox.data.enums.UserType;

import java.util.Date;

/**
 * A row of the Users table: field names are the column names of the local store and the
 * JSON names of the server.
 */
public class Users {

    private String id;

    private String version;

    /**
     * Starts non-null with a fixed id string, as updatedBy does, so a Users built in the app
     * carries a value before any setter runs.
     */
    private String createdBy = "00000000-0000-0000-0000-000000000000";

    private String updatedBy = "00000000-0000-0000-0000-000000000000";

    /**
     * Defaults to true; within this class only setActive changes it.
     */
    private boolean isActive = true;

    private Date createdAt;

    private Date updatedAt;

    private String email;

    private String title;

    private String firstName;

    private String lastName;

    private String phoneNumber1Country;

    private String phoneNumber1;

    private String phoneNumber2Country;

    private String phoneNumber2;

    /**
     * Held as the UserType enum rather than as raw text.
     */
    private UserType actorType;

    private String relatedActorId;

    /**
     * Two separate language codes are kept, and neither setter copies its value into the other
     * field.
     */
    private String appLanguageCode;

    private String languageCode;

    private boolean emailNotificationsEnabled;

    private boolean marketingEmailsAllowed;

    private boolean multipleRolesEnabled;

    /**
     * Has a getter but no setter, and no code in this class assigns it. It stays null unless it is
     * set outside this class's methods.
     */
    private Date askForRatingOnDate;

    private String applicationRating;

    private String ratingComment;

    /**
     * Kept as text, not as a time type. isQuietHoursEnabled checks only that this and
     * quietHoursToUtc are non-empty, never their format or their order.
     */
    private String quietHoursFromUtc;

    private String quietHoursToUtc;

    /**
     * Independent of the quiet-hour bounds: isQuietHoursEnabled does not read it, so it can be
     * true while quiet hours are off.
     */
    private boolean quietOnWeekends;

    /**
     * Read by isDemoAccount and written by setDemoAccount; both accessor names drop the field's is
     * prefix.
     */
    private boolean isDemoAccount;

    /**
     * Leaves every field at its initializer: both audit ids set, isActive true, the other booleans
     * false and the rest null.
     */
    public Users() {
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getPhoneNumber1() {
        return phoneNumber1;
    }

    public void setPhoneNumber1(String phoneNumber1) {
        this.phoneNumber1 = phoneNumber1;
    }

    public String getPhoneNumber2() {
        return phoneNumber2;
    }

    public void setPhoneNumber2(String phoneNumber2) {
        this.phoneNumber2 = phoneNumber2;
    }

    public UserType getActorType() {
        return actorType;
    }

    public void setActorType(UserType actorType) {
        this.actorType = actorType;
    }

    public String getAppLanguageCode() {
        return appLanguageCode;
    }

    public void setAppLanguageCode(String appLanguageCode) {
        this.appLanguageCode = appLanguageCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public boolean isEmailNotificationsEnabled() {
        return emailNotificationsEnabled;
    }

    public void setEmailNotificationsEnabled(boolean emailNotificationsEnabled) {
        this.emailNotificationsEnabled = emailNotificationsEnabled;
    }

    public boolean isMarketingEmailsAllowed() {
        return marketingEmailsAllowed;
    }

    public void setMarketingEmailsAllowed(boolean marketingEmailsAllowed) {
        this.marketingEmailsAllowed = marketingEmailsAllowed;
    }

    public Date getAskForRatingOnDate() {
        return askForRatingOnDate;
    }

    public String getApplicationRating() {
        return applicationRating;
    }

    public void setApplicationRating(String applicationRating) {
        this.applicationRating = applicationRating;
    }

    public void setRatingComment(String ratingComment) {
        this.ratingComment = ratingComment;
    }

    public String getQuietHoursFromUtc() {
        return quietHoursFromUtc;
    }

    public void setQuietHoursFromUtc(String quietHoursFromUtc) {
        this.quietHoursFromUtc = quietHoursFromUtc;
    }

    public String getQuietHoursToUtc() {
        return quietHoursToUtc;
    }

    public void setQuietHoursToUtc(String quietHoursToUtc) {
        this.quietHoursToUtc = quietHoursToUtc;
    }

    public boolean isQuietOnWeekends() {
        return quietOnWeekends;
    }

    public void setQuietOnWeekends(boolean quietOnWeekends) {
        this.quietOnWeekends = quietOnWeekends;
    }

    public boolean isDemoAccount() {
        return isDemoAccount;
    }

    public void setDemoAccount(boolean isDemoAccount) {
        this.isDemoAccount = isDemoAccount;
    }

    /**
     * First and last name joined by a space.
     */
    public String getFullName() {
        // A null part turns into the text null, so firstName "A" with lastName unset gives "A
        // null".
        return firstName + " " + lastName;
    }

    /**
     * Quiet hours are on when both bounds are set; switching them off clears both.
     */
    public boolean isQuietHoursEnabled() {
        // TextUtils.isEmpty treats null and "" alike. With the from bound set and the to bound
        // null the result is false; only two non-empty strings give true.
        return !TextUtils.isEmpty(quietHoursFromUtc) && !TextUtils.isEmpty(quietHoursToUtc);
    }
}
