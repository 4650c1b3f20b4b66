/*
 * Chooses corner rounding for each list row from its own view type and its neighbours' view types.
 * Consecutive rows with a nonzero type form one rounded block, and rows of type 0 stay square.
 */
package com.eldatro.schoolfox.ui.dividers

import androidx.recyclerview.widget.RecyclerView

import com.eldatro.schoolfox.ui.dividers.outline.RoundMode

class InventoryItemDecoration: ItemsDecoration() {

    /**
     * A missing holder, such as one before the first row, after the last row or not laid out,
     * counts as view type 0.
     */
    private fun getViewType(viewHolder: RecyclerView.ViewHolder?) = viewHolder?.itemViewType ?: 0

    override fun getRoundMode(
        previousChildViewHolder: RecyclerView.ViewHolder?,
        currentViewHolder: RecyclerView.ViewHolder?,
        nextChildViewHolder: RecyclerView.ViewHolder?
    ): RoundMode {
        val actualViewType = getViewType(currentViewHolder)
        val previousViewType = getViewType(previousChildViewHolder)
        val nextViewType = getViewType(nextChildViewHolder)
        // Example: types 0,2,2,2,0 give the three middle rows TOP, NONE and BOTTOM, and a single 2
        // between 0s gets ALL.
        return when {
            actualViewType == 0 -> RoundMode.NONE
            previousViewType == 0 && nextViewType == 0 -> RoundMode.ALL
            previousViewType == 0 && nextViewType != 0 -> RoundMode.TOP
            previousViewType != 0 && nextViewType == 0 -> RoundMode.BOTTOM
            else -> RoundMode.NONE
        }
    }
}
