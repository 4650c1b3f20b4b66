/*
 * Binds placeholder rows. Its only work is tinting the color bar from the item's color code, and
 * it falls back to transparent when the code is unreadable.
 */
package com.eldatro.schoolfox.presentation.adapter.inventories

import android.graphics.Color
import android.view.View
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.model.inventory.InventoryItem

class EmptyStateInventoryItemViewHolder(
    itemView: View,
    listener: InventoryItemsAdapter.OnItemClickListener
) : BaseInventoryItemViewHolder<InventoryItem.EmptyState>(itemView, listener) {


    @BindView(R.id.view_color_bar)
    lateinit var vColorBar: View


    override fun onBindViewHolder(item: InventoryItem.EmptyState) {
        // Color.parseColor throws on malformed input. Catching it keeps a bad code from failing
        // the bind.
        try {
            vColorBar.setBackgroundColor(Color.parseColor(item.colorCode))
        } catch (e: Exception) {
            vColorBar.setBackgroundColor(0)
        }
    }
}
