package com.eldatro.schoolfox.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

/**
 * Runs only the last of a burst of actions: each attempt replaces the pending one and waits the
 * full delay again. Actions run on the main thread.
 */
public class DebounceHandler {

    private final long delayMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    @Nullable
    private Runnable pending;

    public DebounceHandler(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void attempt(Runnable action) {
        cancel();
        pending = action;
        handler.postDelayed(action, delayMillis);
    }

    /**
     * Drops the pending action, if any.
     */
    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
