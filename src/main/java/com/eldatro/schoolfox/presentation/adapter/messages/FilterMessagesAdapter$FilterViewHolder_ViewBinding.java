/*
 * Binds a FilterViewHolder's tvText to the tv_text view inside the row view, and clears that
 * reference on unbind.
 */
package com.eldatro.schoolfox.presentation.adapter.messages;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class FilterMessagesAdapter$FilterViewHolder_ViewBinding implements Unbinder {
    private FilterMessagesAdapter.FilterViewHolder target;

    public FilterMessagesAdapter$FilterViewHolder_ViewBinding(FilterMessagesAdapter.FilterViewHolder target, View source) {
        this.target = target;
        // Construction fails if the row view has no tv_text that is an AppCompatCheckedTextView.
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", AppCompatCheckedTextView.class);
    }

    @Override
    public void unbind() {
        FilterMessagesAdapter.FilterViewHolder target = this.target;
        // A second unbind finds target null and throws, so each binding may be cleared only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvText = null;
    }
}
