/*
 * Attaches a LogoViewHolder's title and logo image fields to views found in its row, and releases
 * them through unbind. Once unbind has run, the binding holds no holder and a second unbind
 * throws.
 */
package com.eldatro.schoolfox.presentation.adapter.schoolinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class SchoolInfoAdapter$LogoViewHolder_ViewBinding implements Unbinder {
    private SchoolInfoAdapter.LogoViewHolder target;

    public SchoolInfoAdapter$LogoViewHolder_ViewBinding(SchoolInfoAdapter.LogoViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        SchoolInfoAdapter.LogoViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        // After these are cleared, reading ivLogo or tvTitle from the Kotlin holder throws,
        // because lateinit properties reject a null backing field.
        target.ivLogo = null;
    }
}
