/*
 * EditText that replaces an invalid selection with a cursor at the start of the text.
 */
package com.eldatro.schoolfox.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextWithSelectionFix extends AppCompatEditText {

	public EditTextWithSelectionFix(Context context) {
		super(context);
	}

	public EditTextWithSelectionFix(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditTextWithSelectionFix(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		// A reported start or end of -1 is not passed up. Instead the selection is reset to offset
		// 0, which raises a new selection change with valid bounds.
		if (selStart == -1 || selEnd == -1) {
			Editable text = getText();
			if (text instanceof Spannable) {
				Selection.setSelection((Spannable) text, 0, 0);
			}
		} else {
			super.onSelectionChanged(selStart, selEnd);
		}
	}
}
