/*
 * Defines four quick message filters, each carrying a string resource id for its title, and maps a
 * list position to a filter by ordinal.
 */
package com.eldatro.schoolfox.data.enums;

import android.content.Context;

import com.eldatro.schoolfox.R;

public enum MessageQuickFilter {
    TODAY(R.string.filter_dates_today),
    DAYS_7(R.string.filter_dates_7_days),
    DAYS_30(R.string.filter_dates_30_days),
    ABSENCES(R.string.absences);

    private final int title;

    MessageQuickFilter(int title) {
        this.title = title;
    }

    public int getTitle() {
        return title;
    }

    public String getTitle(Context context) {
        return context.getString(title);
    }

    /**
     * Position is the ordinal: 0 gives TODAY and 3 gives ABSENCES, while -1 or 4 return null, so
     * callers must handle null.
     */
    public static MessageQuickFilter getFilterByPosition(int position){
        if(position >= 0 && position < values().length) {
            return values()[position];
        }else{
            return null;
        }
    }
}
