package com.eldatro.schoolfox.data;

/**
 * Result of signing a message or changing the attendance for an event.
 */
public interface SignMessageCallback {

    /**
     * @param isAttending true when the call changed the attendance, false for a signature
     */
    void onSigned(boolean isAttending);

    void onError(Throwable t);
}
