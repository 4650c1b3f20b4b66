/*
 * Shows one date row of the timetable changes list, with the replacement type drawn by a custom
 * icon view and the date formatted day-month-year. Both views are ButterKnife-bound fields, so
 * they must be bound before onBindViewHolder reads them.
 */
package com.eldatro.schoolfox.presentation.adapter.timetable

import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.toDDMMYYYY
import com.eldatro.schoolfox.data.model.timetable.TimetableAbsenceDate
import com.eldatro.schoolfox.ui.views.TimetableChangesIconView

class TimetableChangesDetailsViewHolder(itemView: View) :
    BaseTimetableChangesViewHolder<TimetableAbsenceDate.Details>(itemView) {

    @BindView(R.id.tv_date_upcoming_week)
    lateinit var tvDate: TextView

    @BindView(R.id.tv_replaced_type_upcoming_week)
    lateinit var tvReplacedType: TimetableChangesIconView

    override fun onBindViewHolder(item: TimetableAbsenceDate.Details) {
        tvReplacedType.setType(item.replacementType)
        tvDate.text = item.date.time.toDDMMYYYY()
    }
}
