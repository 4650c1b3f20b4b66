/*
 * Looks up the name text view and the add button inside a row's view and stores them on the
 * holder's fields, failing at once if either id is absent or of the wrong type. unbind later
 * clears both fields and may be called only once.
 */
package com.eldatro.schoolfox.presentation.adapter.inventories;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class HeaderInventoryItemViewHolder_ViewBinding implements Unbinder {
    private HeaderInventoryItemViewHolder target;

    public HeaderInventoryItemViewHolder_ViewBinding(HeaderInventoryItemViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
        target.ibAdd = Utils.findRequiredViewAsType(source, R.id.ib_add, "field 'ibAdd'", ImageButton.class);
    }

    @Override
    public void unbind() {
        HeaderInventoryItemViewHolder target = this.target;
        // Reading the field into a local and then nulling it makes a second unbind throw instead
        // of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.ibAdd = null;
    }
}
