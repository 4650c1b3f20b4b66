package com.eldatro.schoolfox.data.enums;

import android.content.Context;

import com.eldatro.schoolfox.R;

/**
 * Date choices of the message filter screen. The position of a row equals the ordinal.
 */
public enum DateFilter {
    ALL(R.string.filter_dates_all),
    TODAY(R.string.filter_dates_today),
    DAYS_7(R.string.filter_dates_7_days),
    DAYS_30(R.string.filter_dates_30_days);

    private final int title;

    DateFilter(int title) {
        this.title = title;
    }

    public int getTitle() {
        return title;
    }

    public String getTitle(Context context) {
        return context.getString(title);
    }
}
