package com.eldatro.schoolfox.ui.views.hint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Full-screen overlay that explains one control of the screen below it (the anchor). The anchor's
 * size and its position on the screen are set before the overlay is shown; subclasses draw the
 * dimmed background with a hole over the anchor and add their message layout, childView, with
 * childLayoutParams when they draw first.
 */
public abstract class HintView extends FrameLayout {

    public int anchorViewX;
    public int anchorViewY;
    public int anchorViewWidth;
    public int anchorViewHeight;

    protected View childView;
    protected final FrameLayout.LayoutParams childLayoutParams;

    public HintView(Context context) {
        super(context);
        // A layout without background is skipped by draw(); subclasses draw in onDraw.
        setWillNotDraw(false);
        // A subclass whose layout is only known after construction returns 0 here and inflates
        // childView itself.
        int layoutId = getChildViewLayoutId();
        childView = layoutId == 0 ? null : LayoutInflater.from(context).inflate(layoutId, this, false);
        childLayoutParams = getChildViewLayoutParams();
    }

    protected abstract int getChildViewLayoutId();

    protected abstract FrameLayout.LayoutParams getChildViewLayoutParams();

    /**
     * The anchor's top in this view's coordinates: anchorViewY is measured on the screen, and this
     * view may start below the status bar.
     */
    public int getAnchorViewYinHintView() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return anchorViewY - location[1];
    }
}
