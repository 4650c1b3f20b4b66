/*
 * TextInputLayout that keeps the edit text background's color filter unchanged across error and
 * drawable-state updates. Each override saves the current filter, lets the superclass run and then
 * puts the saved filter back.
 */
package com.eldatro.schoolfox.ui.views;

import android.content.Context;
import android.graphics.ColorFilter;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.textfield.TextInputLayout;

public class ExtendedTextInputLayout extends TextInputLayout {

	public ExtendedTextInputLayout(Context context) {
		super(context);
	}

	public ExtendedTextInputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExtendedTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setError(@Nullable CharSequence error) {
		// The filter has to be read before super.setError, because the superclass may tint the
		// background for the error.
		ColorFilter defaultColorFilter = getBackgroundDefaultColorFilter();
		super.setError(error);
		updateBackgroundColorFilter(defaultColorFilter);
	}

	@Override
	protected void drawableStateChanged() {
		// Same save-and-restore as setError, because state changes such as focus can also retint
		// the background.
		ColorFilter defaultColorFilter = getBackgroundDefaultColorFilter();
		super.drawableStateChanged();
		updateBackgroundColorFilter(defaultColorFilter);
	}

	/**
	 * Reapplies the saved filter. A null saved filter clears any filter the superclass added.
	 * Nothing happens when there is no edit text or background.
	 */
	private void updateBackgroundColorFilter(ColorFilter defaultColorFilter) {
		if (getEditText() != null && getEditText().getBackground() != null) {
			getEditText().getBackground().setColorFilter(defaultColorFilter);
		}
	}

	/**
	 * Returns null when there is no edit text or background, so callers need no checks of their
	 * own.
	 */
	private ColorFilter getBackgroundDefaultColorFilter() {
		return getEditText() != null && getEditText().getBackground() != null
				? DrawableCompat.getColorFilter(getEditText().getBackground())
				: null;
	}
}
