/*
 * Shows message search filters as checkable text rows and reports a tap on any row to the listener
 * given to the constructor. BaseListAdapter holds the items and diffs each new list with
 * DIFF_CALLBACK. onCreateViewHolder inflates item_simple_filter, and onBindViewHolder passes the
 * item at that position to FilterViewHolder, which sets the text, the check state and the click
 * handler.
 */
package com.eldatro.schoolfox.presentation.adapter.messages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.recyclerview.widget.DiffUtil
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.presentation.base.adapter.BaseListAdapter
import com.eldatro.schoolfox.presentation.base.adapter.BaseRecyclerViewHolder
import com.eldatro.schoolfox.presentation.model.messages.MessagesSearchFilterItem

class FilterMessagesAdapter(
    private val listener: (MessagesSearchFilterItem) -> Unit
) : BaseListAdapter<MessagesSearchFilterItem, FilterMessagesAdapter.FilterViewHolder>(DIFF_CALLBACK) {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder =
            FilterViewHolder(LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_simple_filter, parent, false))

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.onBindViewHolder(getItem(position))
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MessagesSearchFilterItem>() {

            // Rows match by id, so a filter that only toggles isChecked counts as the same row
            // changed in place, not as a removal plus an insert.
            override fun areItemsTheSame(oldItemSearch: MessagesSearchFilterItem, newItemSearch: MessagesSearchFilterItem): Boolean =
                oldItemSearch.id == newItemSearch.id

            override fun areContentsTheSame(oldItemSearch: MessagesSearchFilterItem, newItemSearch: MessagesSearchFilterItem): Boolean =
                oldItemSearch == newItemSearch

        }
    }

    /**
     * Declared inner so that bound rows can call the adapter's listener.
     */
    inner class FilterViewHolder(itemView: View) : BaseRecyclerViewHolder<MessagesSearchFilterItem>(itemView) {
        
        @BindView(R.id.tv_text) lateinit var tvText: AppCompatCheckedTextView

        override fun onBindViewHolder(item: MessagesSearchFilterItem) {
            with(tvText) {
                // title holds a string resource id, so it is resolved through the holder's context
                // on each bind.
                text = this@FilterViewHolder.context.getString(item.title)
                isChecked = item.isChecked
                // The handler is set again on every bind, so a recycled row reports the item it
                // shows now, not the one it showed before.
                setOnSingleClickListener(View.OnClickListener { listener.invoke(item) })
            }
        }

    }

}
