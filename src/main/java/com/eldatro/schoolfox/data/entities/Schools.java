/*
 * Holds one school: audit fields, name, application type and an optional postal address, each read
 * and written through plain accessors with no logic of their own. The defaults follow the other
 * row classes here: isActive starts true and createdBy and updatedBy start with a fixed default,
 * while every other field starts null or false. Code reading the address parts has to allow null
 * for a school loaded from the local store, because the store does not keep them.
 */
package com.eldatro.schoolfox.data.entities;

import java.util.Date;

/**
 * A row of the Schools table: field names are the column names of the local store and the
 * JSON names of the server.
 */
public class Schools {

    private String id;

    private String version;

    private String createdBy = "00000000-0000-0000-0000-000000000000";

    private String updatedBy = "00000000-0000-0000-0000-000000000000";

    /**
     * True on a fresh instance; only setActive changes it.
     */
    private boolean isActive = true;

    private Date createdAt;

    private Date updatedAt;

    private String name;

    /**
     * Kept as a plain string; nothing here limits it to known values.
     */
    private String applicationType;

    private boolean appsIntegrationsEnabled;

    /**
     * The address fields come only with the invitation code check; the local store keeps
     * name, applicationType and appsIntegrationsEnabled.
     */
    private String address;

    /**
     * postCode, city and countryNativeName follow the same rule as address and are stored exactly
     * as given, with no parsing or format check.
     */
    private String postCode;

    private String city;

    private String countryNativeName;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountryNativeName() {
        return countryNativeName;
    }

    public void setCountryNativeName(String countryNativeName) {
        this.countryNativeName = countryNativeName;
    }
}
