/*
 * Fills the week header row of the timetable changes list by copying the item's week text into its
 * single ButterKnife-bound TextView.
 */
package com.eldatro.schoolfox.presentation.adapter.timetable

import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.model.timetable.TimetableAbsenceDate

class TimetableChangesHeaderViewHolder(itemView: View) :
    BaseTimetableChangesViewHolder<TimetableAbsenceDate.Header>(itemView) {

    @BindView(R.id.tv_changes_week)
    lateinit var tvChangesWeek: TextView

    override fun onBindViewHolder(item: TimetableAbsenceDate.Header) {
        tvChangesWeek.text = item.week
    }
}
