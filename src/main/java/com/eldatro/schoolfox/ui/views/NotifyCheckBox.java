/*
 * Check box whose state can be changed silently: setChecked and toggle with notifyDelegate false
 * detach the listener, change the state, then reattach the stored listener. The one-argument
 * platform methods still notify as usual.
 */
package com.eldatro.schoolfox.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Check box whose state can be changed without notifying the registered listener.
 */
public class NotifyCheckBox extends AppCompatCheckBox {

    private CompoundButton.OnCheckedChangeListener mListener;

    public NotifyCheckBox(Context context) {
        super(context);
    }

    public NotifyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifyCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener l) {
        // This stored copy is what the silent paths reattach; null is accepted and leaves no
        // listener.
        mListener = l;
        super.setOnCheckedChangeListener(mListener);
    }

    public void setChecked(boolean checked, boolean notifyDelegate) {
        if (!notifyDelegate) {
            // With the listener detached, the change fires no callback; for example,
            // setChecked(true, false) on an unchecked box checks it without calling the listener.
            super.setOnCheckedChangeListener(null);
            super.setChecked(checked);
            super.setOnCheckedChangeListener(mListener);
            return;
        }

        super.setChecked(checked);
    }

    public void toggle(boolean notifyDelegate) {
        if (!notifyDelegate) {
            super.setOnCheckedChangeListener(null);
            super.toggle();
            super.setOnCheckedChangeListener(mListener);
            return;
        }

        super.toggle();
    }
}
