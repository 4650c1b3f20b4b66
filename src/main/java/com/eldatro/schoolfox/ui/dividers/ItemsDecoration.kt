/*
 * After each draw pass, gives every visible child a rounded outline and clips the child to it.
 * Subclasses decide which corners are rounded by looking at the neighbouring view holders. Each
 * child gets an outline provider once, and later passes only change its mode.
 */
package com.eldatro.schoolfox.ui.dividers

import android.graphics.Canvas

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.eldatro.schoolfox.ui.dividers.outline.RoundMode
import com.eldatro.schoolfox.ui.dividers.outline.RoundOutlineProvider

abstract class ItemsDecoration(
    val cornerRadius: Float = 30F
) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(c: Canvas, recyclerView: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, recyclerView, state)

        recyclerView.children.forEach { child ->
            val currentViewHolder = recyclerView.getChildViewHolder(child)
            // findViewHolderForAdapterPosition returns null for a position with no bound child, so
            // getRoundMode must accept null neighbours.
            val nextChildViewHolder = recyclerView.findViewHolderForAdapterPosition(currentViewHolder.adapterPosition + 1)
            val prevChildViewHolder = recyclerView.findViewHolderForAdapterPosition(currentViewHolder.adapterPosition - 1)

            // With a zero radius no outline is set or changed.
            if (cornerRadius != 0F) {
                val roundMode: RoundMode = getRoundMode(prevChildViewHolder, currentViewHolder, nextChildViewHolder)
                if (child.outlineProvider is RoundOutlineProvider) {
                    (child.outlineProvider as RoundOutlineProvider).roundMode = roundMode
                    // Changing the mode alone leaves the old outline in place, and
                    // invalidateOutline makes the view ask the provider again.
                    child.invalidateOutline()
                } else {
                    child.outlineProvider = RoundOutlineProvider(cornerRadius, roundMode)
                    // Without clipping, the outline would only shape the shadow, not the drawn
                    // content.
                    child.clipToOutline = true
                }
            }
        }
    }

    abstract fun getRoundMode(
        previousChildViewHolder: RecyclerView.ViewHolder?,
        currentViewHolder: RecyclerView.ViewHolder?,
        nextChildViewHolder: RecyclerView.ViewHolder?
    ): RoundMode
}
