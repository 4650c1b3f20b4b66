/*
 * Shows a mixed list of schools, classes, pupils and placeholders with one diff-based adapter.
 * getItemViewType maps each item's subtype to a view type constant. onCreateViewHolder turns that
 * constant into the matching holder and layout. onBindViewHolder then casts the item back to the
 * holder's subtype. These three steps must agree on the same subtype-to-holder pairing, and every
 * holder shares the listener passed in here.
 */
package com.eldatro.schoolfox.presentation.adapter.inventories

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.adapter.BaseListAdapter
import com.eldatro.schoolfox.presentation.model.inventory.InventoryItem

class InventoryItemsAdapter(val listener: OnItemClickListener) :
    BaseListAdapter<InventoryItem, BaseInventoryItemViewHolder<*>>(DIFF_CALLBACK) {


    companion object {
        /**
         * DiffUtil uses this callback to find which rows to keep, move or rebind when a new list
         * is submitted.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<InventoryItem>() {
            override fun areItemsTheSame(oldItem: InventoryItem, newItem: InventoryItem): Boolean {
                // Items with equal ids count as the same row, so a changed item is updated in
                // place instead of removed and inserted again.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: InventoryItem,
                newItem: InventoryItem
            ): Boolean {
                // Whatever InventoryItem's equals compares decides whether a kept row is rebound.
                return oldItem == newItem
            }
        }


        /**
         * getItemViewType produces these values and onCreateViewHolder consumes them. Class and
         * pupil rows inflate the same item_inventory layout but get different holders.
         */
        const val VIEW_TYPE_SCHOOL = 0
        const val VIEW_TYPE_CLASS = 1
        const val VIEW_TYPE_PUPIL = 2
        const val VIEW_TYPE_PLACEHOLDER = 3
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseInventoryItemViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        // A view type outside the four constants throws UnsupportedOperationException.
        return when (viewType) {
            VIEW_TYPE_SCHOOL -> SchoolInventoryItemViewHolder(
                inflater.inflate(
                    R.layout.item_inventory_school,
                    parent,
                    false
                ), listener
            )
            VIEW_TYPE_CLASS -> ClassInventoryItemViewHolder(
                inflater.inflate(
                    R.layout.item_inventory,
                    parent,
                    false
                ), listener
            )
            VIEW_TYPE_PUPIL -> PupilInventoryItemViewHolder(
                inflater.inflate(
                    R.layout.item_inventory,
                    parent,
                    false
                ), listener
            )
            VIEW_TYPE_PLACEHOLDER -> EmptyStateInventoryItemViewHolder(
                inflater.inflate(
                    R.layout.item_inventory_placeholder,
                    parent,
                    false
                ), listener
            )
            else -> throw UnsupportedOperationException()
        }
    }


    override fun onBindViewHolder(holder: BaseInventoryItemViewHolder<*>, position: Int) {
        // A null item at the position skips binding entirely.
        getItem(position)?.let {
            // The casts hold because the holder was created from this same item's view type. A
            // holder created for another subtype would throw ClassCastException here.
            when (holder) {
                is SchoolInventoryItemViewHolder -> holder.onBindViewHolder(it as InventoryItem.School)
                is ClassInventoryItemViewHolder -> holder.onBindViewHolder(it as InventoryItem.Class)
                is PupilInventoryItemViewHolder -> holder.onBindViewHolder(it as InventoryItem.Pupil)
                is EmptyStateInventoryItemViewHolder -> holder.onBindViewHolder(it as InventoryItem.EmptyState)
            }
        }
    }


    /**
     * This when has no else branch, so a new InventoryItem subtype needs both a branch here and a
     * matching holder in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is InventoryItem.School -> VIEW_TYPE_SCHOOL
            is InventoryItem.Class -> VIEW_TYPE_CLASS
            is InventoryItem.Pupil -> VIEW_TYPE_PUPIL
            is InventoryItem.EmptyState -> VIEW_TYPE_PLACEHOLDER
        }
    }


    /**
     * Callbacks the holders fire on user actions. Class rows call onItemClicked with their item
     * when the row is tapped.
     */
    interface OnItemClickListener {
        fun onItemClicked(inventoryItem: InventoryItem)
        fun onAdminClicked(inventoryItem: InventoryItem)
        fun onCalendarClicked(inventoryItem: InventoryItem.School)
        fun onSchoolInfoClicked(schoolId: String, isFoxAdmin: Boolean)
        fun onAddClicked(inventoryItem: InventoryItem)
    }


}
