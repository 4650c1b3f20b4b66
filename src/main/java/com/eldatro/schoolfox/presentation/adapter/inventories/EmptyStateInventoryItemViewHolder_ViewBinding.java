/*
 * Looks up the single required view_color_bar view under source and stores it in the
 * EmptyStateInventoryItemViewHolder; unbind nulls it again.
 */
package com.eldatro.schoolfox.presentation.adapter.inventories;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class EmptyStateInventoryItemViewHolder_ViewBinding implements Unbinder {
    private EmptyStateInventoryItemViewHolder target;

    public EmptyStateInventoryItemViewHolder_ViewBinding(EmptyStateInventoryItemViewHolder target, View source) {
        this.target = target;

        // This is an untyped lookup, so any View class is accepted, but a missing ID still throws.
        target.vColorBar = Utils.findRequiredView(source, R.id.view_color_bar, "field 'vColorBar'");
    }

    @Override
    public void unbind() {
        EmptyStateInventoryItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vColorBar = null;
    }
}
