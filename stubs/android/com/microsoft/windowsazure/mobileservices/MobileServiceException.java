/*
 * Stands in for the failure of a call of the Azure Mobile Services Android client (not served):
 * an HTTP status of 400 or more. The message is the response body, or the reason phrase when the
 * body is empty; getResponse().getStatus().code is the status code.
 */
package com.microsoft.windowsazure.mobileservices;

import com.microsoft.windowsazure.mobileservices.http.ServiceFilterResponse;

public class MobileServiceException extends Exception {

    private final ServiceFilterResponse response;

    public MobileServiceException(String message, ServiceFilterResponse response) {
        super(message);
        this.response = response;
    }

    public ServiceFilterResponse getResponse() {
        return response;
    }
}
