/*
 * Stand-in for the NumberPicker library (com.travijuu.numberpicker:library), which no registry here
 * serves: a horizontal "-  value  +" stepper between a minimum (0) and a maximum. Only the members
 * the app calls: setValue, getValue, setMax, setValueChangedListener. Written from the app's calls.
 */
package com.travijuu.numberpicker.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.travijuu.numberpicker.library.Enums.ActionEnum;
import com.travijuu.numberpicker.library.Interface.ValueChangedListener;

/**
 * Builds its own minus button, value label and plus button and steps by one within 0 and the
 * maximum, but passes the layout attributes only to LinearLayout, so the library's min, max, value
 * and unit attributes have no effect here.
 */
public class NumberPicker extends LinearLayout {

    private static final int MIN = 0;

    private int value = 1;
    private int max = Integer.MAX_VALUE;
    private ValueChangedListener valueChangedListener;

    private final Button decrementButton;
    private final TextView valueView;
    private final Button incrementButton;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        decrementButton = new Button(context);
        decrementButton.setText("-");
        decrementButton.setOnClickListener(v -> change(-1, ActionEnum.DECREMENT));

        // A plain TextView, so the user cannot type a value and ActionEnum.MANUAL is never
        // reported, whereas the library's picker has an editable field.
        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        valueView.setPadding(padding, 0, padding, 0);

        incrementButton = new Button(context);
        incrementButton.setText("+");
        incrementButton.setOnClickListener(v -> change(1, ActionEnum.INCREMENT));

        addView(decrementButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(incrementButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        show();
    }

    public int getValue() {
        return value;
    }

    /**
     * Sets the value, kept within 0 and the maximum; the listener is not told.
     */
    public void setValue(int value) {
        this.value = Math.max(MIN, Math.min(max, value));
        show();
    }

    /**
     * Sets the maximum; a larger value is lowered to it.
     */
    public void setMax(int max) {
        this.max = Math.max(MIN, max);
        if (value > this.max) {
            value = this.max;
        }
        show();
    }

    public void setValueChangedListener(ValueChangedListener valueChangedListener) {
        this.valueChangedListener = valueChangedListener;
    }

    private void change(int step, ActionEnum action) {
        int newValue = value + step;
        if (newValue < MIN || newValue > max) {
            return;
        }
        value = newValue;
        show();
        if (valueChangedListener != null) {
            valueChangedListener.valueChanged(value, action);
        }
    }

    private void show() {
        valueView.setText(String.valueOf(value));
        decrementButton.setEnabled(value > MIN);
        incrementButton.setEnabled(value < max);
    }
}
