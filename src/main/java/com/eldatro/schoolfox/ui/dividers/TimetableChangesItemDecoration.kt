/*
 * Groups the timetable changes list into rounded blocks: every non-header row belongs to the block
 * that runs to the next header. getRoundMode tells roundModeInBlock whether this row and its
 * neighbours are non-header rows, and onDrawOver, after the superclass has drawn, adds a 1 dp line
 * under each block row whose next row is also in the block.
 */
package com.eldatro.schoolfox.ui.dividers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.adapter.timetable.TimetableChangesAdapter
import com.eldatro.schoolfox.ui.dividers.outline.RoundMode

/**
 * The timetable changes: the rows under one header form a block with rounded corners, with thin
 * lines between its rows.
 */
class TimetableChangesItemDecoration(context: Context) :
    ItemsDecoration(context.dpToPx(CORNER_RADIUS_DP)) {

    private val dividerHeight = context.dpToPx(1f)
    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.colorBasicMidBluishGrey)
        style = Paint.Style.FILL
    }

    override fun getRoundMode(
        previousChildViewHolder: RecyclerView.ViewHolder?,
        currentViewHolder: RecyclerView.ViewHolder?,
        nextChildViewHolder: RecyclerView.ViewHolder?
    ): RoundMode = roundModeInBlock(
        isInBlock(currentViewHolder),
        isInBlock(previousChildViewHolder),
        isInBlock(nextChildViewHolder)
    )

    override fun onDrawOver(c: Canvas, recyclerView: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, recyclerView, state)
        drawDividersBelow(c, recyclerView, paint, dividerHeight) { holder, next -> isInBlock(holder) && isInBlock(next) }
    }

    /**
     * A null holder counts as outside the block; drawDividersBelow passes null for a next row that
     * is not laid out, so no line is drawn under the last visible row.
     */
    private fun isInBlock(holder: RecyclerView.ViewHolder?) =
        holder != null && holder.itemViewType != TimetableChangesAdapter.VIEW_TYPE_HEADER

    private companion object {
        /**
         * Converted with the display density before reaching ItemsDecoration; at density 2 the
         * radius is 16 px.
         */
        const val CORNER_RADIUS_DP = 8f
    }
}
