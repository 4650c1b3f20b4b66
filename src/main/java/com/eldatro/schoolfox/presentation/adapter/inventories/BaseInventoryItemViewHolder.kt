/*
 * Shared parent for inventory row holders: it ties each holder to one InventoryItem subtype and
 * gives every holder the adapter's click listener.
 */
package com.eldatro.schoolfox.presentation.adapter.inventories

import android.view.View
import com.eldatro.schoolfox.presentation.base.adapter.BaseRecyclerViewHolder
import com.eldatro.schoolfox.presentation.model.inventory.InventoryItem

abstract class BaseInventoryItemViewHolder<T : InventoryItem>(
    itemView: View,
    val listener: InventoryItemsAdapter.OnItemClickListener
) : BaseRecyclerViewHolder<T>(itemView)
