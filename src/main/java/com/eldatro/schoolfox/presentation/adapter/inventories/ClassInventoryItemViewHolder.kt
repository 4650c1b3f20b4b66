/*
 * Draws one class row in the inventory list from an InventoryItem.Class. Each call to
 * onBindViewHolder resets every view from the item, because RecyclerView reuses holders for
 * different items. The call sets the selection background, color bar, name, unread marker, plan
 * badge, circular picture and opacity, and then routes taps on the row to the shared listener.
 */
package com.eldatro.schoolfox.presentation.adapter.inventories

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import butterknife.BindView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.color
import com.eldatro.schoolfox.data.enums.PurchasedFeatureType
import com.eldatro.schoolfox.presentation.model.inventory.InventoryItem

class ClassInventoryItemViewHolder(
    itemView: View,
    listener: InventoryItemsAdapter.OnItemClickListener
) : BaseInventoryItemViewHolder<InventoryItem.Class>(itemView, listener) {


    @BindView(R.id.iv_picture)
    lateinit var ivPicture: ImageView


    @BindView(R.id.iv_has_unread_messages)
    lateinit var ivHasUnreadMessages: ImageView


    @BindView(R.id.tv_name)
    lateinit var tvName: AppCompatTextView


    @BindView(R.id.view_color_bar)
    lateinit var vColorBar: View


    @BindView(R.id.vg_root)
    lateinit var vgRoot: ViewGroup


    @BindView(R.id.tv_plan)
    lateinit var tvPlan: TextView

    override fun onBindViewHolder(item: InventoryItem.Class) {
        // Both branches set the background. If only selected rows set it, a reused holder would
        // keep the previous item's highlight.
        if (item.isSelected) vgRoot.setBackgroundColor(context.color(R.color.colorPrimaryLight30))
        else vgRoot.setBackgroundColor(Color.WHITE)



        // Color.parseColor throws on a string it cannot read. The bar then gets 0, which is a
        // fully transparent color int.
        try {
            vColorBar.setBackgroundColor(Color.parseColor(item.colorCode))
        } catch (e: Exception) {
            vColorBar.setBackgroundColor(0)
        }


        tvName.text = item.name
        // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift.
        ivHasUnreadMessages.visibility =
            if (item.hasUnreadDiscussions || item.hasUnreadMessages) View.VISIBLE else View.INVISIBLE

        // This when is used as an argument, so it must cover all four plan types. A new
        // PurchasedFeatureType needs a string here.
        tvPlan.setText(
            when (item.purchasedFeatureType) {
                PurchasedFeatureType.PLUS -> R.string.plus
                PurchasedFeatureType.BASIC -> R.string.basic
                PurchasedFeatureType.DEMO -> R.string.demo
                PurchasedFeatureType.MAX -> R.string.max
            }
        )


        // Only BASIC and DEMO classes show the plan badge. PLUS and MAX hide it.
        tvPlan.visibility =
            if (item.purchasedFeatureType == PurchasedFeatureType.PLUS || item.purchasedFeatureType == PurchasedFeatureType.MAX) View.GONE else View.VISIBLE


        // The same drawable is used as the placeholder and the error image, so a missing or
        // failing picture URL still shows the team or logo circle.
        val placeHolderDrawable =
            if (item.isTeamClass) R.drawable.ic_team_placeholder_circle else R.drawable.ic_logo_placeholder_circle

        Glide.with(context)
            .load(item.schoolClassPictureUrl)
            .placeholder(placeHolderDrawable)
            .error(placeHolderDrawable)
            .apply(RequestOptions().circleCrop())
            .into(ivPicture)


        // Inactive classes dim only the picture and the name to 0.5. The color bar and the badge
        // stay opaque.
        val alpha = if (item.isActive) 1f else 0.5f
        ivPicture.alpha = alpha
        tvName.alpha = alpha


        // The listener is set again on every bind, so a tap reports the item currently bound
        // rather than an earlier one.
        vgRoot.setOnClickListener { listener.onItemClicked(item) }
    }
}
