/*
 * Draws a hint overlay for creating an event, with the child layout held at the bottom. The screen
 * is dimmed, a primary-coloured band with an oval crest sits behind the child, and a transparent
 * circle is cut over the anchor. onDraw re-adds the child whenever the child count is not exactly
 * one, sets the arrow's margins from the anchor's size, then paints an offscreen bitmap at the
 * origin.
 */
package com.eldatro.schoolfox.ui.views.hint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eldatro.schoolfox.R;

public class HintCreateEventView extends HintView {
    public HintCreateEventView(Context context) {
        super(context);
        // Bottom gravity pins the child layout to the lower edge of the frame.
        childLayoutParams.gravity = Gravity.BOTTOM ;
    }

    @Override
    protected int getChildViewLayoutId() {
        return R.layout.layout_hint_create_event_item;
    }

    @Override
    protected FrameLayout.LayoutParams getChildViewLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //добавляем лэйаут по второму разу ( с обновлёнными отступами )
        if (getChildCount() != 1) {
            removeAllViews();
            addView(childView, childLayoutParams);
            ConstraintLayout.LayoutParams arrowLayoutParams = (ConstraintLayout.LayoutParams) childView.findViewById(R.id.iv_arrow_down).getLayoutParams();
            // Right and bottom margins take the anchor's width and height, e.g. an anchor of
            // 120×48 gives margins of 120 and 48.
            arrowLayoutParams.setMargins(0, 0, anchorViewWidth, anchorViewHeight);
            childView.findViewById(R.id.iv_arrow_down).setLayoutParams(arrowLayoutParams);
        }

        Bitmap bitmap = bitmapDraw();
        if (bitmap != null)
            canvas.drawBitmap(bitmap, 0, 0, null);
    }

    private Bitmap bitmapDraw() { //рисуем
        // A new bitmap is made on every draw; createBitmap throws if the width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(getResources().getColor(R.color.hint_background));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.colorPrimary));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawRect(getLeft(), childView.getTop(), getRight(), childView.getBottom(), paint);
        // The oval spans 50 px past each side and 140 px above and below the child's top, e.g. top
        // 800 gives y 660 to 940.
        canvas.drawOval(new RectF(getLeft() - 50, childView.getTop() - 140, getRight() + 50, childView.getTop() + 140), paint);
        // CLEAR sets the pixels to fully transparent, so the circle shows what lies beneath the
        // overlay.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The radius uses integer division, e.g. an anchor height of 49 gives a radius of 24.
        canvas.drawCircle(anchorViewX + anchorViewWidth / 2, getAnchorViewYinHintView() + anchorViewHeight / 2, anchorViewHeight / 2, paint);

        return bitmap;
    }
}
