/*
 * Draws a hint overlay with its child docked at the bottom, like the app-activation hint, but it
 * leaves a full-width strip of anchor height uncovered at the child's bottom instead of a circular
 * hole. Each draw makes the child the only view and lifts its arrow by the anchor height. It then
 * renders the dimmed layer, the band with a rounded top and the cleared strip into a new bitmap,
 * which is copied onto the canvas.
 */
package com.eldatro.schoolfox.ui.views.hint

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.color

class HintBottomNavigationView(context: Context) : HintView(context) {

    init {
        childLayoutParams.gravity = Gravity.BOTTOM
    }

    override fun getChildViewLayoutId(): Int = R.layout.layout_hint_bottom_navigation

    override fun getChildViewLayoutParams(): FrameLayout.LayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (childCount != 1) {
            removeAllViews()
            addView(childView, childLayoutParams)

            val ivArrow = childView.findViewById<ImageView>(R.id.iv_arrow_down)!!
            val layoutParams = ivArrow.layoutParams as ConstraintLayout.LayoutParams
            // Only the bottom margin is set, which raises the arrow by the anchor height, for
            // example 56 for a 56-high anchor.
            layoutParams.setMargins(0, 0, 0, anchorViewHeight)
            ivArrow.layoutParams = layoutParams
        }

        val bitmap = bitmapDraw()
        canvas?.drawBitmap(bitmap, 0f, 0f, null)
    }

    private fun bitmapDraw() : Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.TRANSPARENT)

        val canvas = Canvas(bitmap)
        canvas.drawColor(context.color(R.color.hint_background))

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.FILL
        paint.color = context.color(R.color.colorPrimary)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        // The band stops anchorViewHeight above the child's bottom, exactly where the cleared
        // strip begins.
        canvas.drawRect(left.toFloat(), childView.top.toFloat(), right.toFloat(), childView.bottom.toFloat() - anchorViewHeight, paint)
        canvas.drawOval(RectF((left - 50).toFloat(), (childView.top - 140).toFloat(), (right + 50).toFloat(),
                (childView.top + 140).toFloat()), paint)

        // Clear the strip over the bottom navigation so it stays visible
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        // For a child bottom at 1800 and an anchor height of 56, pixels 1744 to 1800 across the
        // full width end up transparent, since CLEAR runs after both fills.
        canvas.drawRect(left.toFloat(), childView.bottom.toFloat() - anchorViewHeight, right.toFloat(), childView.bottom.toFloat(), paint)

        return bitmap
    }
}
