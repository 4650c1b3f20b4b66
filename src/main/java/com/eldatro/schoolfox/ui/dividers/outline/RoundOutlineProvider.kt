package com.eldatro.schoolfox.ui.dividers.outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Outline with rounded corners on the sides [roundMode] names: TOP rounds the upper corners,
 * BOTTOM the lower ones, ALL both and NONE none. The mode can be changed later; the view then
 * needs invalidateOutline().
 */
class RoundOutlineProvider(
    private val cornerRadius: Float,
    var roundMode: RoundMode
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        val width = view.width
        val height = view.height
        // Corners that must stay square are pushed outside the view by one radius, where the clip
        // cuts them off.
        val extra = cornerRadius.toInt() + 1
        when (roundMode) {
            RoundMode.ALL -> outline.setRoundRect(0, 0, width, height, cornerRadius)
            RoundMode.TOP -> outline.setRoundRect(0, 0, width, height + extra, cornerRadius)
            RoundMode.BOTTOM -> outline.setRoundRect(0, -extra, width, height, cornerRadius)
            RoundMode.NONE -> outline.setRect(0, 0, width, height)
        }
    }
}
