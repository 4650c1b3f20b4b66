/*
 * Draws a full-width filled line below every row except the last and reserves room for it.
 * getItemOffsets adds the height under each row so rows do not cover the line, and onDraw paints
 * into that gap beneath the rows.
 */
package com.eldatro.schoolfox.ui.dividers

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

/**
 * A line of the given color and height (px) below every row but the last, across the whole width
 * of the list.
 */
class ExtendedDividerItemDecoration(
    @ColorInt color: Int,
    private val height: Float
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        this.color = color
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!isLast(parent, view, state)) {
            // The float height is truncated, e.g. 1.5 px reserves 1 px while onDraw fills 1.5 px.
            outRect.set(0, 0, 0, height.toInt())
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        parent.children.forEach { child ->
            if (isLast(parent, child, state)) return@forEach
            val params = child.layoutParams as RecyclerView.LayoutParams
            // translationY keeps the line under a row while it animates.
            val top = child.bottom + params.bottomMargin + child.translationY
            c.drawRect(0f, top, parent.width.toFloat(), top + height, paint)
        }
    }

    private fun isLast(parent: RecyclerView, view: View, state: RecyclerView.State): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // Detached or removed rows count as last, so they get neither gap nor line.
        return position == RecyclerView.NO_POSITION || position == state.itemCount - 1
    }
}
