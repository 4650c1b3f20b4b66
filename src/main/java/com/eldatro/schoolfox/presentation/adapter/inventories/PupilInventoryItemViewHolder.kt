/*
 * Fills one pupil row from an InventoryItem.Pupil: onBindViewHolder sets the background by
 * selection, tints the colour bar, writes name and class, marks unread items, loads the class
 * picture and sends row taps to the listener given to the base holder.
 */
package com.eldatro.schoolfox.presentation.adapter.inventories

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.color
import com.eldatro.schoolfox.presentation.model.inventory.InventoryItem

class PupilInventoryItemViewHolder(itemView: View, listener: InventoryItemsAdapter.OnItemClickListener) : BaseInventoryItemViewHolder<InventoryItem.Pupil>(itemView, listener) {

    @BindView(R.id.vg_root)
    lateinit var vgRoot: ViewGroup

    @BindView(R.id.iv_picture)
    lateinit var ivPicture: ImageView

    @BindView(R.id.iv_has_unread_messages)
    lateinit var ivHasUnreadMessages: ImageView

    @BindView(R.id.view_color_bar)
    lateinit var vColorBar: View

    @BindView(R.id.tv_name)
    lateinit var name: TextView

    override fun onBindViewHolder(item: InventoryItem.Pupil) {
        // Both branches set a colour, so a recycled row never keeps the previous item's highlight.
        if (item.isSelected) {
            vgRoot.setBackgroundColor(context.color(R.color.colorPrimaryLight30))
        } else {
            vgRoot.setBackgroundColor(Color.WHITE)
        }

        // Color.parseColor throws on a code it cannot read; the bar then turns transparent instead
        // of failing the bind.
        try {
            vColorBar.setBackgroundColor(Color.parseColor(item.colorCode))
        } catch (e: Exception) {
            vColorBar.setBackgroundColor(Color.TRANSPARENT)
        }

        // For example, a pupil in class 2B shows as "<name> (2B)".
        name.text = String.format("%s (%s)", item.name, item.schoolClassName)
        val hasUnread = item.hasUnreadDiscussions || item.hasUnreadMessages
        // Either unread flag shows the marker; INVISIBLE rather than GONE keeps its space, so the
        // name does not shift.
        ivHasUnreadMessages.visibility = if (hasUnread) View.VISIBLE else View.INVISIBLE
        // The placeholder shows while loading and on any load error, and circleCrop makes the
        // picture round.
        Glide.with(context)
                .load(item.schoolClassPictureUrl)
                .placeholder(R.drawable.ic_logo_placeholder_circle)
                .error(R.drawable.ic_logo_placeholder_circle)
                .apply(RequestOptions().circleCrop())
                .into(ivPicture)

        // The lambda captures this item and is replaced on every bind, so a reused row reports its
        // current item.
        vgRoot.setOnClickListener { listener.onItemClicked(item) }
    }
}
