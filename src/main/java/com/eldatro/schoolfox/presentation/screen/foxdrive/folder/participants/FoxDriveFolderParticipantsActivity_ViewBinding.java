/*
 * Finds four views of the participants screen and stores them in the activity's fields: the root
 * layout, the participant list, the progress overlay and the toolbar. unbind sets those fields
 * back to null so the activity no longer holds the view tree. The one-argument constructor
 * searches the window's decor view, so the activity's content view must already be set when it
 * runs.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.participants;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;
import com.eldatro.schoolfox.R;

public final class FoxDriveFolderParticipantsActivity_ViewBinding implements Unbinder {
  private FoxDriveFolderParticipantsActivity target;

  public FoxDriveFolderParticipantsActivity_ViewBinding(FoxDriveFolderParticipantsActivity target) {
    // Uses the whole window's decor view as the search root, so every id must be present in the
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public FoxDriveFolderParticipantsActivity_ViewBinding(FoxDriveFolderParticipantsActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class. The quoted
    // text names the field in that error.
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.rvParticipants = Utils.findRequiredViewAsType(source, R.id.rv_participants, "field 'rvParticipants'", RecyclerView.class);
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress_layout, "field 'flProgress'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'toolbar'", MaterialToolbar.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the activity's fields can still be reset
    // afterward.
    FoxDriveFolderParticipantsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRoot = null;
    target.rvParticipants = null;
    target.flProgress = null;
    target.toolbar = null;
  }
}
