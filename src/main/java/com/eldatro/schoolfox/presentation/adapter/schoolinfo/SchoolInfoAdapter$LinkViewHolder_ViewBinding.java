/*
 * Connects a LinkViewHolder's title, link text and clickable container fields to views in its row,
 * and disconnects them again. The constructor fills the fields by id lookup and unbind clears
 * them; unbind works only once per binding.
 */
package com.eldatro.schoolfox.presentation.adapter.schoolinfo;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class SchoolInfoAdapter$LinkViewHolder_ViewBinding implements Unbinder {
    private SchoolInfoAdapter.LinkViewHolder target;

    public SchoolInfoAdapter$LinkViewHolder_ViewBinding(SchoolInfoAdapter.LinkViewHolder target, View source) {
        this.target = target;

        // Each lookup searches only source, so tv_title resolves to this row's own title even
        // though other row layouts use the same id.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TextView.class);
        target.clLink = Utils.findRequiredViewAsType(source, R.id.cl_link, "field 'clLink'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        SchoolInfoAdapter.LinkViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvLink = null;
        target.clLink = null;
    }
}
