/*
 * Stands in for the HTTP response of the Azure Mobile Services Android client (not served): the
 * status of a failed call, carried by MobileServiceException (callers read getStatus().code).
 */
package com.microsoft.windowsazure.mobileservices.http;

public class ServiceFilterResponse {

    private final StatusLine status;

    public ServiceFilterResponse(int code, String message) {
        this.status = new StatusLine(code, message);
    }

    public StatusLine getStatus() {
        return status;
    }

    /**
     * HTTP status code and reason phrase.
     */
    public static final class StatusLine {
        public final int code;
        public final String message;

        StatusLine(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
