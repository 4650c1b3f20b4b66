/*
 * Stands in for the signed-in user of the Azure Mobile Services Android client (not served): its
 * token goes out as the X-ZUMO-AUTH header of every call of the client it is set on.
 */
package com.microsoft.windowsazure.mobileservices.authentication;

public class MobileServiceUser {

    private final String userId;
    private volatile String authenticationToken;

    public MobileServiceUser(String userId) {
        this.userId = userId;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }
}
