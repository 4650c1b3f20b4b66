package com.eldatro.schoolfox.ui.dividers

import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/**
 * A thin line of the given color between rows of the same rounded block of the inventory list:
 * rows of view type other than 0 that follow each other (see InventoryItemDecoration).
 */
class InventoryDividerItemDecoration(@ColorInt color: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        this.color = color
        style = Paint.Style.FILL
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val height = parent.context.dpToPx(1f)
        drawDividersBelow(c, parent, paint, height) { holder, next ->
            holder.itemViewType != 0 && next != null && next.itemViewType != 0
        }
    }
}
