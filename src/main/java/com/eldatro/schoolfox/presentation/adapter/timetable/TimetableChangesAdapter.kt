/*
 * Lists TimetableAbsenceDate entries using three row kinds: header, details and info.
 * getItemViewType maps each subtype to a constant, onCreateViewHolder inflates the matching layout
 * and holder for that constant, and onBindViewHolder casts the item back by the holder's type.
 * These three places must stay in step, because adding a row kind needs a constant, a layout and a
 * holder branch in each.
 */
package com.eldatro.schoolfox.presentation.adapter.timetable

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.model.timetable.TimetableAbsenceDate
import com.eldatro.schoolfox.presentation.base.adapter.BaseListAdapter

class TimetableChangesAdapter : BaseListAdapter<TimetableAbsenceDate, BaseTimetableChangesViewHolder<*>>(DIFF_CALLBACK) {

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_DETAILS = 1
        const val VIEW_TYPE_INFO = 2

        /**
         * Rows are identified by id, and they are rebound only when equality shows their content
         * has changed.
         */
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<TimetableAbsenceDate> =
            object : DiffUtil.ItemCallback<TimetableAbsenceDate>() {
                override fun areItemsTheSame(
                    oldItem: TimetableAbsenceDate,
                    newItem: TimetableAbsenceDate
                ): Boolean =
                    oldItem.id == newItem.id

                override fun areContentsTheSame(
                    oldItem: TimetableAbsenceDate,
                    newItem: TimetableAbsenceDate
                ): Boolean = oldItem == newItem
            }
    }

    /**
     * Any view type other than the three constants throws UnsupportedOperationException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseTimetableChangesViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        val landingViewHolder: BaseTimetableChangesViewHolder<*>
        when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view = inflater.inflate(R.layout.item_timetable_changes_header, parent, false)
                landingViewHolder = TimetableChangesHeaderViewHolder(view)
            }
            VIEW_TYPE_DETAILS -> {
                val view = inflater.inflate(R.layout.item_timetable_changes, parent, false)
                landingViewHolder = TimetableChangesDetailsViewHolder(view)
            }
            VIEW_TYPE_INFO -> {
                val view = inflater.inflate(R.layout.item_timetable_changes_info, parent, false)
                landingViewHolder = TimetableChangesInfoViewHolder(view)
            }
            else -> throw UnsupportedOperationException()
        }
        return landingViewHolder
    }

    override fun onBindViewHolder(holder: BaseTimetableChangesViewHolder<*>, position: Int) {
        // When getItem returns null, the holder is left unbound.
        val item = getItem(position) ?: return

        // The casts rely on getItemViewType having chosen the holder from this same item's
        // subtype. A holder of any other type falls through and is not bound.
        when (holder) {
            is TimetableChangesHeaderViewHolder -> holder.onBindViewHolder(item as TimetableAbsenceDate.Header)
            is TimetableChangesDetailsViewHolder -> holder.onBindViewHolder(item as TimetableAbsenceDate.Details)
            is TimetableChangesInfoViewHolder -> holder.onBindViewHolder(item as TimetableAbsenceDate.Info)
        }
    }

    /**
     * Returns the constants that onCreateViewHolder switches on, one for each subtype.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is TimetableAbsenceDate.Header -> VIEW_TYPE_HEADER
        is TimetableAbsenceDate.Details -> VIEW_TYPE_DETAILS
        is TimetableAbsenceDate.Info -> VIEW_TYPE_INFO
    }
}
