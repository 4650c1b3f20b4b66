/*
 * Finds the discussions list, its pull-to-refresh wrapper, the create-discussion hint group with
 * its two texts and arrow, and the create button inside the given view, and writes each into a
 * field of the fragment. Each lookup is required, so the layout must contain all seven ids. unbind
 * clears the same seven fields, and the null check on target makes it refuse a second call.
 */
package com.eldatro.schoolfox.presentation.screen.discussions.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldatro.schoolfox.R;

public final class DiscussionsListFragment_ViewBinding implements Unbinder {
    private DiscussionsListFragment target;

    public DiscussionsListFragment_ViewBinding(DiscussionsListFragment target, View source) {
        this.target = target;

        target.rvDiscussions = Utils.findRequiredViewAsType(source, R.id.rv_discussions, "field 'rvDiscussions'", RecyclerView.class);
        target.srlRefreshDiscussions = Utils.findRequiredViewAsType(source, R.id.srl_refresh_discussions, "field 'srlRefreshDiscussions'", SwipeRefreshLayout.class);
        target.clCreateDiscussionsHint = Utils.findRequiredViewAsType(source, R.id.cl_create_discussion_hint, "field 'clCreateDiscussionsHint'", ConstraintLayout.class);
        target.tvHintMessage = Utils.findRequiredViewAsType(source, R.id.tv_hint_message, "field 'tvHintMessage'", TextView.class);
        target.tvHintMessageBold = Utils.findRequiredViewAsType(source, R.id.tv_hint_message_bold, "field 'tvHintMessageBold'", TextView.class);
        target.ivHintMessageArrow = Utils.findRequiredViewAsType(source, R.id.iv_hint_message_arrow, "field 'ivHintMessageArrow'", ImageView.class);
        // The create button is only stored as a field and gets no click listener here, so the
        // fragment must wire any click handling itself.
        target.fabCreate = Utils.findRequiredViewAsType(source, R.id.fab_create_discussion, "field 'fabCreate'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        DiscussionsListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the fragment's view fields are null, and any later code that
        // reads them without a check throws NullPointerException.
        target.rvDiscussions = null;
        target.srlRefreshDiscussions = null;
        target.clCreateDiscussionsHint = null;
        target.tvHintMessage = null;
        target.tvHintMessageBold = null;
        target.ivHintMessageArrow = null;
        target.fabCreate = null;
    }
}
