/*
 * Finds three frame layouts in the edit-folder activity's layout, the root, the content container
 * and the progress overlay, and assigns them to the activity's fields. unbind nulls them again. No
 * listeners are attached, so unbinding only drops references, and it throws if run twice.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class EditFolderFoxDriveActivity_ViewBinding implements Unbinder {
  private EditFolderFoxDriveActivity target;

  public EditFolderFoxDriveActivity_ViewBinding(EditFolderFoxDriveActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public EditFolderFoxDriveActivity_ViewBinding(EditFolderFoxDriveActivity target, View source) {
    this.target = target;

    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress_layout, "field 'flProgress'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EditFolderFoxDriveActivity target = this.target;
    // Guards against a second unbind, which would find target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRoot = null;
    target.flContainer = null;
    target.flProgress = null;
  }
}
