/*
 * Shows timetable items of three kinds (header, details and placeholder) in a paged list.
 * getItemViewType maps each item subtype to a constant, onCreateViewHolder inflates the layout and
 * holder for that constant, and onBindViewHolder casts the item to the type its holder expects.
 * These three mappings must stay in step. Only details holders receive the click listener.
 */
package com.eldatro.schoolfox.presentation.adapter.timetable

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.adapter.BaseListAdapter
import com.eldatro.schoolfox.presentation.model.timetable.TimetableItem

class TimetableItemsAdapter(val listener: OnItemClickListener) :
    BaseListAdapter<TimetableItem, BaseTimetableViewHolder<*>>(DIFF_CALLBACK) {

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_DETAILS = 1
        const val VIEW_TYPE_PLACEHOLDER = 2

        /**
         * Rows count as the same item when their ids match, and as unchanged when the items are
         * equal by equals.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TimetableItem>() {
            override fun areItemsTheSame(
                oldItem: TimetableItem,
                newItem: TimetableItem
            ): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: TimetableItem,
                newItem: TimetableItem
            ): Boolean = oldItem == newItem
        }
    }

    /**
     * The when has no else branch, so it compiles only while it lists every TimetableItem subtype,
     * and a new subtype needs a new constant and a branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when(getItem(position)) {
        is TimetableItem.Header -> VIEW_TYPE_HEADER
        is TimetableItem.Details -> VIEW_TYPE_DETAILS
        is TimetableItem.Placeholder -> VIEW_TYPE_PLACEHOLDER
    }

    /**
     * Any view type other than the three constants throws UnsupportedOperationException. The views
     * are inflated with attachToRoot false because RecyclerView attaches them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseTimetableViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view = inflater.inflate(R.layout.item_timetable_header, parent, false)
                HeaderTimetableViewHolder(view)
            }

            VIEW_TYPE_DETAILS -> {
                val view = inflater.inflate(R.layout.item_timetable_details, parent, false)
                DetailsTimetableViewHolder(view, listener)
            }

            VIEW_TYPE_PLACEHOLDER -> {
                val view = inflater.inflate(R.layout.item_timetable_placeholder, parent, false)
                PlaceholderTimetableViewHolder(view)
            }

            else -> throw UnsupportedOperationException()
        }
    }

    override fun onBindViewHolder(holder: BaseTimetableViewHolder<*>, position: Int) {
        // When the item at this position is null, the holder is not rebound and keeps whatever it
        // showed before.
        val item = getItem(position) ?: return
        // The holder's class decides which cast is made. A holder of any other class is left
        // unbound.
        when {
            holder is HeaderTimetableViewHolder -> holder.onBindViewHolder(item as TimetableItem.Header)
            holder is DetailsTimetableViewHolder -> holder.onBindViewHolder(item as TimetableItem.Details)
            holder is PlaceholderTimetableViewHolder -> holder.onBindViewHolder(item as TimetableItem.Placeholder)
        }
    }

    /**
     * Click events from details rows are passed to this callback with the clicked item.
     */
    interface OnItemClickListener {
        fun onItemClicked(item: TimetableItem.Details)
    }
}
