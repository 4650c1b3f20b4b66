package com.eldatro.schoolfox.ui.dividers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.schoolfox.ui.dividers.outline.RoundMode

/**
 * Rounding of one row of a block of rows: the first row gets its top corners rounded, the last
 * its bottom ones, a row alone both.
 */
internal fun roundModeInBlock(inBlock: Boolean, previousInSameBlock: Boolean, nextInSameBlock: Boolean): RoundMode =
    when {
        !inBlock -> RoundMode.NONE
        !previousInSameBlock && !nextInSameBlock -> RoundMode.ALL
        !previousInSameBlock -> RoundMode.TOP
        !nextInSameBlock -> RoundMode.BOTTOM
        else -> RoundMode.NONE
    }

internal fun Context.dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

/**
 * Draws a line of the paint's color and the given height (px) under every laid-out row for which
 * [hasDividerBelow] is true, across the row's width.
 */
internal fun drawDividersBelow(
    canvas: Canvas,
    parent: RecyclerView,
    paint: Paint,
    height: Float,
    hasDividerBelow: (RecyclerView.ViewHolder, RecyclerView.ViewHolder?) -> Boolean
) {
    parent.children.forEach { child ->
        val holder = parent.getChildViewHolder(child)
        val position = holder.adapterPosition
        if (position == RecyclerView.NO_POSITION) return@forEach
        val next = parent.findViewHolderForAdapterPosition(position + 1)
        if (hasDividerBelow(holder, next)) {
            val bottom = child.bottom + child.translationY
            canvas.drawRect(child.left.toFloat(), bottom - height, child.right.toFloat(), bottom, paint)
        }
    }
}
