package com.eldatro.schoolfox.data;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores clicks following the last accepted one too closely, so a quick
 * double tap does not open a screen or send a request twice.
 */
public abstract class SafeClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL_MS = 1000;

    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onClick();
    }

    public abstract void onClick();
}
