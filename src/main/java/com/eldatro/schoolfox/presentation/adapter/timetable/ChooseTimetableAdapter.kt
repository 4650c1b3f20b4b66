/*
 * Shows a mixed list of timetable entries and timetable-type rows, choosing a layout and a holder
 * for each item's class. getItemViewType maps each item to a view-type constant.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the item back to the
 * class that holder expects. Both holder kinds get the same click listener, which receives the
 * tapped item.
 */
package com.eldatro.schoolfox.presentation.adapter.timetable

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.adapter.BaseListAdapter
import com.eldatro.schoolfox.presentation.model.timetable.ChooseTimetablesItem

class ChooseTimetableAdapter(
        val listener: (ChooseTimetablesItem) -> Unit
) : BaseListAdapter<ChooseTimetablesItem, BaseChooseTimetableViewHolder<*>>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseChooseTimetableViewHolder<*> {
        val layoutInflater = LayoutInflater.from(parent.context)

        // Any view type other than the two constants throws UnsupportedOperationException, but
        // getItemViewType only ever returns those two.
        return when (viewType) {
            VIEW_TYPE_CHOOSE_TIMETABLE -> {
                val view = layoutInflater.inflate(R.layout.item_choose_timetable, parent, false)
                ChooseTimetableViewHolder(view, listener)
            }

            VIEW_TYPE_CHOOSE_TYPE -> {
                val view = layoutInflater.inflate(R.layout.item_choose_type_of_timetable, parent, false)
                ChooseTimetableTypeViewHolder(view, listener)
            }

            else -> throw UnsupportedOperationException()
        }
    }

    /**
     * The casts hold because each holder was created for the view type that getItemViewType gave
     * this same position. A holder of any other class is left unbound.
     */
    override fun onBindViewHolder(holder: BaseChooseTimetableViewHolder<*>, position: Int) {
        val currentItem = getItem(position)
        if (holder is ChooseTimetableViewHolder)
            holder.onBindViewHolder(currentItem as ChooseTimetablesItem.Item)
        else if (holder is ChooseTimetableTypeViewHolder)
            holder.onBindViewHolder(currentItem as ChooseTimetablesItem.Type)
    }

    override fun getItemViewType(position: Int): Int {
        val currentItem = getItem(position)
        // This when has no else branch, so it compiles only if these two subtypes cover every
        // ChooseTimetablesItem.
        return when (currentItem) {
            is ChooseTimetablesItem.Item -> VIEW_TYPE_CHOOSE_TIMETABLE
            is ChooseTimetablesItem.Type -> VIEW_TYPE_CHOOSE_TYPE
        }
    }

    companion object {
        const val VIEW_TYPE_CHOOSE_TIMETABLE = 0
        const val VIEW_TYPE_CHOOSE_TYPE = 1

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ChooseTimetablesItem>() {
            override fun areItemsTheSame(oldItem: ChooseTimetablesItem, newItem: ChooseTimetablesItem): Boolean {
                // Matching on id alone lets DiffUtil treat an item whose other fields changed as
                // the same row. areContentsTheSame then decides whether that row is rebound.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: ChooseTimetablesItem, newItem: ChooseTimetablesItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
