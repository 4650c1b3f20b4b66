/*
 * Binds the checklist list, its refresh wrapper, the create-checklist hint group, its message text
 * and the create button from the given view to the fragment's fields, and clears them on unbind.
 * Each lookup is required, so a missing id or a wrong view class aborts the constructor. unbind
 * throws if it is called again after the first call.
 */
package com.eldatro.schoolfox.presentation.screen.pupilschecklists;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldatro.schoolfox.R;

public final class PupilsCheckListsFragment_ViewBinding implements Unbinder {
    private PupilsCheckListsFragment target;

    public PupilsCheckListsFragment_ViewBinding(PupilsCheckListsFragment target, View source) {
        this.target = target;

        target.rvChecklists = Utils.findRequiredViewAsType(source, R.id.rv_checklists, "field 'rvChecklists'", RecyclerView.class);
        target.srlRefreshChecklists = Utils.findRequiredViewAsType(source, R.id.srl_refresh_checklists, "field 'srlRefreshChecklists'", SwipeRefreshLayout.class);
        target.clCreateChecklistsHint = Utils.findRequiredViewAsType(source, R.id.cl_create_checklist_hint, "field 'clCreateChecklistsHint'", ConstraintLayout.class);
        // This id has the same name as the one bound on the discussions list screen, and the
        // lookup only searches under source. If the id occurs more than once in this layout, the
        // first match found is used.
        target.tvHintMessage = Utils.findRequiredViewAsType(source, R.id.tv_hint_message, "field 'tvHintMessage'", TextView.class);
        target.fabCreateCheckList = Utils.findRequiredViewAsType(source, R.id.fab_create_checklist, "field 'fabCreateCheckList'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        PupilsCheckListsFragment target = this.target;
        // A null target marks a binding that is already cleared, so this check turns a repeated
        // unbind into an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvChecklists = null;
        target.srlRefreshChecklists = null;
        target.clCreateChecklistsHint = null;
        target.tvHintMessage = null;
        target.fabCreateCheckList = null;
    }
}
