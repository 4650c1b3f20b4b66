package com.eldatro.schoolfox.ui.dividers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.ui.dividers.outline.RoundMode

/**
 * The lists to choose a timetable from: rows of one kind that follow each other form a block with
 * corners of the given radius (px), with thin lines between its rows.
 */
class ChooseTimetableItemsDecoration(cornerRadius: Float, context: Context) : ItemsDecoration(cornerRadius) {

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
        currentViewHolder != null,
        sameKind(previousChildViewHolder, currentViewHolder),
        sameKind(nextChildViewHolder, currentViewHolder)
    )

    override fun onDrawOver(c: Canvas, recyclerView: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, recyclerView, state)
        drawDividersBelow(c, recyclerView, paint, dividerHeight) { holder, next -> sameKind(next, holder) }
    }

    private fun sameKind(other: RecyclerView.ViewHolder?, holder: RecyclerView.ViewHolder?) =
        other != null && holder != null && other.itemViewType == holder.itemViewType
}
