/*
 * Callback for menu rows, with separate entries for item, school info and calendar taps.
 */
package com.eldatro.schoolfox.ui.listeners;

import com.eldatro.schoolfox.data.entities.BaseInventoryItem;

public interface OnMenuItemClickListener {
    void onItemClicked(BaseInventoryItem item);
    void onSchoolInfoClicked(String schoolId);
    void onCalendarClicked(BaseInventoryItem item);
}
