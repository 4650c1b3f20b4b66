/*
 * Stands in for the local-store failure of the Azure Mobile Services Android client (not served).
 */
package com.microsoft.windowsazure.mobileservices.table.sync.localstore;

public class MobileServiceLocalStoreException extends Exception {

    public MobileServiceLocalStoreException(String message) {
        super(message);
    }

    public MobileServiceLocalStoreException(Throwable cause) {
        super(cause);
    }
}
