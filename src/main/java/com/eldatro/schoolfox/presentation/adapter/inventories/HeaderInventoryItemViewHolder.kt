/*
 * Binds an inventory header row: it shows the header name and, only when class creation is
 * allowed, an add button that reports back through the adapter's listener.
 */
package com.eldatro.schoolfox.presentation.adapter.inventories

import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatTextView
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.model.inventory.InventoryItem

class HeaderInventoryItemViewHolder(itemView: View, listener: InventoryItemsAdapter.OnItemClickListener) :
        BaseInventoryItemViewHolder<InventoryItem.Header>(itemView, listener) {

    @BindView(R.id.ib_add)
    lateinit var ibAdd: ImageButton
    @BindView(R.id.tv_name)
    lateinit var tvName: AppCompatTextView

    override fun onBindViewHolder(item: InventoryItem.Header) {
        tvName.text = item.name
        // GONE removes the button's space.
        ibAdd.visibility = if (item.canCreateClass) View.VISIBLE else View.GONE
        // The click listener is set on every bind and passes the header item as it is at that
        // bind.
        ibAdd.setOnClickListener { listener.onAddClicked(item) }
    }
}
