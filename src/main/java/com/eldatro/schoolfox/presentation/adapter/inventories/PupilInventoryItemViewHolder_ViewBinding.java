/*
 * Fills five view fields of a PupilInventoryItemViewHolder from the item view passed in. unbind
 * sets them back to null so the holder drops its view references, and a second unbind throws
 * IllegalStateException.
 */
package com.eldatro.schoolfox.presentation.adapter.inventories;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class PupilInventoryItemViewHolder_ViewBinding implements Unbinder {
    private PupilInventoryItemViewHolder target;

    public PupilInventoryItemViewHolder_ViewBinding(PupilInventoryItemViewHolder target, View source) {
        this.target = target;

        // vColorBar is fetched untyped, as a plain View.
        target.vColorBar = Utils.findRequiredView(source, R.id.view_color_bar, "field 'vColorBar'");
        target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
        // The tv_name view goes into a field called name, unlike the tvName field in the class
        // item binding, and is checked only as a TextView.
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
        target.ivHasUnreadMessages = Utils.findRequiredViewAsType(source, R.id.iv_has_unread_messages, "field 'ivHasUnreadMessages'", ImageView.class);
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vg_root, "field 'vgRoot'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        PupilInventoryItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vColorBar = null;
        target.ivPicture = null;
        target.name = null;
        target.ivHasUnreadMessages = null;
        target.vgRoot = null;
    }
}
