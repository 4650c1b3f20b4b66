/*
 * Holds the username, password and application type of a login request in public fields, all three
 * set together by the only constructor.
 */
package com.eldatro.schoolfox.data.remote.beans;

public class LoginRequest {

    public String username;
    public String password;
    public String applicationType;

    public LoginRequest(String username, String password, String applicationType) {
        this.username = username;
        this.password = password;
        this.applicationType = applicationType;
    }
}
