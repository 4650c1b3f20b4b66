/*
 * Attaches a TextViewHolder's title and body text fields to views in its row and detaches them on
 * unbind.
 */
package com.eldatro.schoolfox.presentation.adapter.schoolinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class SchoolInfoAdapter$TextViewHolder_ViewBinding implements Unbinder {
    private SchoolInfoAdapter.TextViewHolder target;

    public SchoolInfoAdapter$TextViewHolder_ViewBinding(SchoolInfoAdapter.TextViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once when the layout lacks the id or holds a view of
        // another class, rather than leaving the field unset.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    }

    @Override
    public void unbind() {
        SchoolInfoAdapter.TextViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the reference before clearing makes any repeated unbind hit the check above.
        this.target = null;

        target.tvTitle = null;
        target.tvText = null;
    }
}
