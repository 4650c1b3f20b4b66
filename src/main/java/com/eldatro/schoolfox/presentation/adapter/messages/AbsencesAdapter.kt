/*
 * Lists absence messages as recycler rows. Each row shows the pupil, the reporter with the
 * creation time, a reason label, and the absence start and end. Rows are diffed by message id, and
 * a null item from getItem is skipped rather than bound. Each bind formats start and end
 * independently. A date that falls today gets the platform's relative-day label instead of a
 * calendar date, and all-day absences leave out the time of day.
 */
package com.eldatro.schoolfox.presentation.adapter.messages

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.toDDMMYYYY
import com.eldatro.schoolfox.common.extension.toDDMMYYYY_COMMA_HHMM
import com.eldatro.schoolfox.common.extension.toHHmm
import com.eldatro.schoolfox.data.entities.Messages
import com.eldatro.schoolfox.data.enums.AbsenceReason
import com.eldatro.schoolfox.presentation.base.adapter.BaseListAdapter
import com.eldatro.schoolfox.presentation.base.adapter.BaseRecyclerViewHolder

class AbsencesAdapter : BaseListAdapter<Messages, AbsencesAdapter.AbsenceViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Messages>() {

            override fun areItemsTheSame(oldItem: Messages, newItem: Messages): Boolean {
                // Rows are matched by message id, so a message whose content changes is rebound in
                // place.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Messages, newItem: Messages): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsenceViewHolder {
        return AbsenceViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_absence_message, parent, false)
        )
    }

    override fun onBindViewHolder(holder: AbsenceViewHolder, position: Int) {
        // A null item leaves the recycled holder showing whatever it last displayed.
        getItem(position)?.let { item -> holder.onBindViewHolder(item) }
    }

    inner class AbsenceViewHolder(itemView: View) : BaseRecyclerViewHolder<Messages>(itemView) {

        @BindView(R.id.tv_author)
        lateinit var tvAuthor: TextView

        @BindView(R.id.tv_from)
        lateinit var tvFrom: TextView

        @BindView(R.id.tv_until)
        lateinit var tvUntil: TextView

        @BindView(R.id.tv_all_day)
        lateinit var tvAllDay: TextView

        @BindView(R.id.tv_reported_by)
        lateinit var tvReportedBy: TextView

        @BindView(R.id.tv_reason)
        lateinit var tvReason: TextView

        override fun onBindViewHolder(item: Messages) {
            tvAuthor.text = item.pupilName
            // GONE rather than INVISIBLE, so timed absences do not reserve space for the all-day
            // label.
            tvAllDay.visibility = if (item.isAllDayEvent) View.VISIBLE else View.GONE
            // The raw content string is mapped through AbsenceReason.get to a title resource, so
            // the row shows a localized reason and not the stored text.
            tvReason.text = context.getString(AbsenceReason.get(item.content).titleResId)
            // The sender name and the formatted creation time are joined by a single space.
            tvReportedBy.text = String.format("%s %s", item.senderName, item.createdAt.toDDMMYYYY_COMMA_HHMM())


            // Localized label for the current day
            val relativeDate = DateUtils.getRelativeTimeSpanString(
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                DateUtils.DAY_IN_MILLIS
            )
            // The today check uses the device clock and time zone. For example, a timed absence
            // starting today shows the relative label, a comma and the start time. One starting on
            // any other day shows the full date and time.
            if (DateUtils.isToday(item.startDate.time)) {
                tvFrom.text = if (item.isAllDayEvent)
                    relativeDate.toString()
                else
                    String.format("%s, %s", relativeDate, item.startDate.toHHmm())
            }
            else
                tvFrom.text = if (item.isAllDayEvent)
                    item.startDate.toDDMMYYYY()
                else
                    item.startDate.toDDMMYYYY_COMMA_HHMM()

            // The end is checked separately from the start, so a multi-day absence ending today
            // shows a full start date and a relative end label.
            if (DateUtils.isToday(item.endDate.time)) {
                tvUntil.text = if (item.isAllDayEvent)
                    relativeDate.toString()
                else
                    String.format("%s, %s", relativeDate, item.endDate.toHHmm())
            }
            else
                tvUntil.text = if (item.isAllDayEvent)
                    item.endDate.toDDMMYYYY()
                else
                    item.endDate.toDDMMYYYY_COMMA_HHMM()
        }
    }
}
