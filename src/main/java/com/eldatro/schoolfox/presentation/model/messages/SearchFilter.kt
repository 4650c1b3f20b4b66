/*
 * Search filter choices, each carrying a string resource id for its label.
 */
package com.eldatro.schoolfox.presentation.model.messages

import androidx.annotation.StringRes
import com.eldatro.schoolfox.R

enum class SearchFilter(@StringRes val title: Int) {
    TODAY(R.string.filter_dates_today),
    DAYS_7(R.string.filter_dates_7_days),
    DAYS_30(R.string.filter_dates_30_days),
    ABSENCES(R.string.absences),
    /**
     * NONE passes 0, which is not a valid resource id, so it has no label.
     */
    NONE(0);
}
