/*
 * Refresh callback whose flag marks a refresh as enforced.
 */
package com.eldatro.schoolfox.ui.listeners;

public interface OnRefreshListener {
    void onRefresh(boolean isEnforcedRefresh);
}
