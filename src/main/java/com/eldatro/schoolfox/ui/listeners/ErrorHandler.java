/*
 * Single-method callback that is given a throwable and answers with a boolean.
 */
package com.eldatro.schoolfox.ui.listeners;

public interface ErrorHandler {

    boolean onHandleError(Throwable throwable);
}
