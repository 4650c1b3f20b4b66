/*
 * Connects a ClassInventoryItemViewHolder to six child views found by ID under source, and unbind
 * clears those fields again. unbind may run only once per instance.
 */
package com.eldatro.schoolfox.presentation.adapter.inventories;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class ClassInventoryItemViewHolder_ViewBinding implements Unbinder {
    private ClassInventoryItemViewHolder target;

    public ClassInventoryItemViewHolder_ViewBinding(ClassInventoryItemViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the ID is absent, or, for the
        // typed lookups, when the view has another class. Fields set before the failure stay
        // assigned.
        target.vColorBar = Utils.findRequiredView(source, R.id.view_color_bar, "field 'vColorBar'");
        target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
        target.tvPlan = Utils.findRequiredViewAsType(source, R.id.tv_plan, "field 'tvPlan'", TextView.class);
        target.ivHasUnreadMessages = Utils.findRequiredViewAsType(source, R.id.iv_has_unread_messages, "field 'ivHasUnreadMessages'", ImageView.class);
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vg_root, "field 'vgRoot'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        ClassInventoryItemViewHolder target = this.target;
        // target doubles as the bound flag. It is cleared before the fields, so a second unbind
        // throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vColorBar = null;
        target.ivPicture = null;
        target.tvName = null;
        target.tvPlan = null;
        target.ivHasUnreadMessages = null;
        target.vgRoot = null;
    }
}
