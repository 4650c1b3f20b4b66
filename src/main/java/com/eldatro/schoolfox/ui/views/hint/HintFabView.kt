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
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.color

/**
 * Hint overlay for the floating action button: the message panel sits at the bottom, its arrow
 * over the button, and a circle around the button stays uncovered.
 */
class HintFabView(context: Context, private val hintText: String) : HintView(context) {

    init {
        childLayoutParams.gravity = Gravity.BOTTOM
        childView.findViewById<TextView>(R.id.tv_hint_message)?.text = hintText
    }

    override fun getChildViewLayoutId(): Int = R.layout.layout_hint_fab

    override fun getChildViewLayoutParams(): FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The panel is added on the first draw, when the anchor values are known; the arrow is
        // moved off the end and the bottom by the button's size so that it points at the button.
        if (childCount != 1) {
            removeAllViews()
            addView(childView, childLayoutParams)

            childView.findViewById<ImageView>(R.id.iv_arrow_down)?.let { ivArrow ->
                val layoutParams = ivArrow.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.setMargins(0, 0, anchorViewWidth, anchorViewHeight)
                ivArrow.layoutParams = layoutParams
            }
        }

        if (width == 0 || height == 0) return
        canvas.drawBitmap(bitmapDraw(), 0f, 0f, null)
    }

    private fun bitmapDraw(): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.TRANSPARENT)

        val canvas = Canvas(bitmap)
        canvas.drawColor(context.color(R.color.hint_background))

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.FILL
        paint.color = context.color(R.color.colorPrimary)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        canvas.drawRect(left.toFloat(), childView.top.toFloat(), right.toFloat(), childView.bottom.toFloat(), paint)
        // Rounds the panel's upper edge.
        canvas.drawOval(RectF((left - 50).toFloat(), (childView.top - 140).toFloat(), (right + 50).toFloat(),
                (childView.top + 140).toFloat()), paint)

        // The hole around the button.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawCircle((anchorViewX + anchorViewWidth / 2).toFloat(), (anchorViewYinHintView + anchorViewHeight / 2).toFloat(),
                (anchorViewHeight * 0.6).toFloat(), paint)

        return bitmap
    }
}
