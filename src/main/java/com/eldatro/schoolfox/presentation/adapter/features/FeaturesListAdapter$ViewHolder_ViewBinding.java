/*
 * Fills the five view fields of a FeaturesListAdapter.ViewHolder from its row view, then clears
 * them again. The constructor looks up each id under the given view with Butterknife's
 * findRequiredViewAsType, which fails when a view is missing or has the wrong type. The unbind
 * method drops the stored holder first and then nulls each field, so a second call finds no holder
 * and throws.
 */
package com.eldatro.schoolfox.presentation.adapter.features;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class FeaturesListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FeaturesListAdapter.ViewHolder target;

    public FeaturesListAdapter$ViewHolder_ViewBinding(FeaturesListAdapter.ViewHolder target, View view) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.ivAvailableInBasic = Utils.findRequiredViewAsType(view, R.id.iv_available_in_basic, "field 'ivAvailableInBasic'", ImageView.class);
        target.ivAvailableInPlus = Utils.findRequiredViewAsType(view, R.id.iv_available_in_plus, "field 'ivAvailableInPlus'", ImageView.class);
        target.tvAvailableInPlus = Utils.findRequiredViewAsType(view, R.id.tv_available_in_plus, "field 'tvAvailableInPlus'", TextView.class);
    }

    @Override
    public void unbind() {
        FeaturesListAdapter.ViewHolder target = this.target;
        // A null target means unbind has already run, and a repeated clear is reported rather than
        // ignored.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvTitle = null;
        target.ivIcon = null;
        target.ivAvailableInBasic = null;
        target.ivAvailableInPlus = null;
        target.tvAvailableInPlus = null;
    }
}
