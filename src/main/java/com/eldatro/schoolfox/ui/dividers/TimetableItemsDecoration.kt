/*
 * Groups the timetable into rounded blocks of the lessons and placeholders between day headers,
 * with 1 dp lines inside each block. getRoundMode and onDrawOver both use isLesson, so rounding
 * and lines agree on where a block starts and ends.
 */
package com.eldatro.schoolfox.ui.dividers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.adapter.timetable.TimetableItemsAdapter
import com.eldatro.schoolfox.ui.dividers.outline.RoundMode

/**
 * The timetable: the lessons (and placeholders) under one day header form a block with rounded
 * corners, with thin lines between its rows.
 */
class TimetableItemsDecoration(context: Context) :
    ItemsDecoration(context.dpToPx(CORNER_RADIUS_DP)) {

    private val dividerHeight = context.dpToPx(1f)
    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.colorBasicMidBluishGrey)
        style = Paint.Style.FILL
    }

    /**
     * Example: header, lesson, lesson, header gives the first lesson TOP and the second BOTTOM; a
     * lesson between two headers gets ALL.
     */
    override fun getRoundMode(
        previousChildViewHolder: RecyclerView.ViewHolder?,
        currentViewHolder: RecyclerView.ViewHolder?,
        nextChildViewHolder: RecyclerView.ViewHolder?
    ): RoundMode = roundModeInBlock(
        isLesson(currentViewHolder),
        isLesson(previousChildViewHolder),
        isLesson(nextChildViewHolder)
    )

    override fun onDrawOver(c: Canvas, recyclerView: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, recyclerView, state)
        // In that example one line is drawn, under the first lesson, since its next row is a
        // lesson too.
        drawDividersBelow(c, recyclerView, paint, dividerHeight) { holder, next -> isLesson(holder) && isLesson(next) }
    }

    /**
     * Every view type other than the header counts, so a placeholder joins the block of the
     * lessons around it.
     */
    private fun isLesson(holder: RecyclerView.ViewHolder?) =
        holder != null && holder.itemViewType != TimetableItemsAdapter.VIEW_TYPE_HEADER

    private companion object {
        const val CORNER_RADIUS_DP = 8f
    }
}
