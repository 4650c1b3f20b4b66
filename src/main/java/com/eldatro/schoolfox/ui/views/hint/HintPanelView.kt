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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.color

/**
 * Hint overlay with its message layout in a rounded panel next to the anchor: below it when the
 * anchor is in the upper half of the screen, above it otherwise. The view [arrowId] of the layout,
 * if any, is moved sideways to point at the anchor, and a circle around the anchor stays uncovered.
 */
class HintPanelView(
    context: Context,
    @LayoutRes private val layoutId: Int,
    @IdRes private val arrowId: Int = 0
) : HintView(context) {

    private val cornerRadius = 16 * resources.displayMetrics.density

    init {
        childView = LayoutInflater.from(context).inflate(layoutId, this, false)
    }

    // The layout is a constructor argument, not known while HintView is constructed: see init.
    override fun getChildViewLayoutId(): Int = 0

    override fun getChildViewLayoutParams(): FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The panel is added on the first draw, when the anchor values and this view's size are
        // known.
        if (childCount != 1) {
            removeAllViews()
            val anchorTop = anchorViewYinHintView
            if (anchorTop + anchorViewHeight / 2 < height / 2) {
                childLayoutParams.gravity = Gravity.TOP
                childLayoutParams.topMargin = anchorTop + anchorViewHeight
            } else {
                childLayoutParams.gravity = Gravity.BOTTOM
                childLayoutParams.bottomMargin = (height - anchorTop).coerceAtLeast(0)
            }
            addView(childView, childLayoutParams)
        }

        val arrow: View? = if (arrowId != 0) childView.findViewById(arrowId) else null
        if (arrow != null && arrow.width > 0) {
            val shift = anchorViewX + anchorViewWidth / 2f - (childView.left + arrow.left + arrow.width / 2f)
            if (arrow.translationX != shift) arrow.translationX = shift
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
        canvas.drawRoundRect(
            RectF(childView.left.toFloat(), childView.top.toFloat(), childView.right.toFloat(), childView.bottom.toFloat()),
            cornerRadius, cornerRadius, paint
        )

        // The hole around the anchor.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawCircle((anchorViewX + anchorViewWidth / 2).toFloat(), (anchorViewYinHintView + anchorViewHeight / 2).toFloat(),
            (maxOf(anchorViewHeight, anchorViewWidth) * 0.6).toFloat(), paint)

        return bitmap
    }
}
