/*
 * List row that shows one filter option as a checked text view, with its title and selection state
 * taken from a FilterItem.
 */
package com.eldatro.schoolfox.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.eldatro.schoolfox.ui.adapters.FilterListViewAdapter;

public class FiltersListItem extends FrameLayout {

	/**
	 * Not assigned in this class, so bind() needs it set before it is called.
	 */
	AppCompatCheckedTextView filterTitle;

	public FiltersListItem(Context context) {
		super(context);
	}

	public FiltersListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FiltersListItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Sets both text and checked state each time, so a recycled row never keeps another item's
	 * check mark. Returns this for adapter use.
	 */
	public View bind(FilterListViewAdapter.FilterItem item) {
		filterTitle.setText(item.title);
		filterTitle.setChecked(item.isSelected);

		return this;
	}
}
