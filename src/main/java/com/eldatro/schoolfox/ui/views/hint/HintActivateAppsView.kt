/*
 * Draws a hint overlay whose child layout is docked at the bottom at full width. Each draw first
 * makes the child the only view and offsets its arrow by the anchor size. It then paints into a
 * fresh bitmap a dimmed layer, a primary-colored band with a rounded top behind the child, and a
 * cleared circle at the anchor, and copies that bitmap onto the canvas. The child, its layout
 * params and the anchor measurements come from HintView.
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

class HintActivateAppsView(context: Context) : HintView(context) {

    init {
        childLayoutParams.gravity = Gravity.BOTTOM

    }

    override fun getChildViewLayoutId(): Int = R.layout.layout_hint_activate_apps

    override fun getChildViewLayoutParams(): FrameLayout.LayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // After this block the count is 1, so later draws skip it; any other count is reset to
        // only the child.
        if (childCount != 1) {
            removeAllViews()
            addView(childView, childLayoutParams)

            val ivArrow = childView.findViewById<ImageView>(R.id.iv_arrow_down)!!
            val layoutParams = ivArrow.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(0, 0, anchorViewWidth, anchorViewHeight)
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
        canvas.drawRect(left.toFloat(), childView.top.toFloat(), right.toFloat(), childView.bottom.toFloat(), paint)
        // The oval reaches 50 past each side and 140 above and below the child's top, so for a top
        // at 1000 it spans 860 to 1140 and its upper half forms the curved edge.
        canvas.drawOval(RectF((left - 50).toFloat(), (childView.top - 140).toFloat(), (right + 50).toFloat(),
                (childView.top + 140).toFloat()), paint)

        // Punch a transparent hole around the anchor view
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        // Integer division happens before conversion: a 60-high anchor centers the hole 20 below
        // its top, with radius 36.
        canvas.drawCircle((anchorViewX + anchorViewWidth / 2).toFloat(), (anchorViewYinHintView + anchorViewHeight / 3).toFloat(),
                (anchorViewHeight * 0.6).toFloat(), paint)

        return bitmap
    }
}
