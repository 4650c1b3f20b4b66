/*
 * Reserves the drawable's height below every row except the last and draws the drawable there,
 * beneath the rows. Both passes use the same position test, so reserved space and drawing match.
 */
package com.eldatro.schoolfox.ui.dividers

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

/**
 * The given drawable, at its own height, between rows, inside the list's left and right padding.
 */
class SimpleDividerItemDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            // A drawable without an intrinsic height reports -1; coercing to 0 keeps the offset
            // from turning negative.
            outRect.set(0, 0, 0, divider.intrinsicHeight.coerceAtLeast(0))
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        parent.children.forEach { child ->
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) return@forEach
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Starts below the row's bottom margin and shifts with translationY so the line
            // follows animated rows.
            val top = child.bottom + params.bottomMargin + child.translationY.toInt()
            divider.setBounds(left, top, right, top + divider.intrinsicHeight.coerceAtLeast(0))
            divider.draw(c)
        }
    }
}
