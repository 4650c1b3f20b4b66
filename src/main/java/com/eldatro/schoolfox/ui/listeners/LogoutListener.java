package com.eldatro.schoolfox.ui.listeners;

/**
 * Single callback; the caller decides whether a confirmation dialog is needed.
 */
public interface LogoutListener {

    /**
     * Handle logout request
     * @param showConfirmation  true if app needs to show a confirmation dialog
     */
    void onLogoutRequest(boolean showConfirmation);
}
