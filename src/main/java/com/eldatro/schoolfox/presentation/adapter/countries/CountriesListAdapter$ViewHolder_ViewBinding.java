/*
 * The constructor keeps the target and fills its tvTitle from the row view. unbind clears the
 * stored target first and then tvTitle, so the holder no longer references the view.
 */
package com.eldatro.schoolfox.presentation.adapter.countries;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

/**
 * Fills tvTitle from the row view (item_filter). The constructor throws if filter_title is missing or
 * is not an AppCompatCheckedTextView.
 */
public final class CountriesListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is what marks the bindings as cleared.
     */
    private CountriesListAdapter.ViewHolder target;

    public CountriesListAdapter$ViewHolder_ViewBinding(CountriesListAdapter.ViewHolder target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.filter_title, "field 'tvTitle'", AppCompatCheckedTextView.class);
    }

    @Override
    public void unbind() {
        CountriesListAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the field, so a second unbind fails the null check above.
        this.target = null;

        target.tvTitle = null;
    }
}
