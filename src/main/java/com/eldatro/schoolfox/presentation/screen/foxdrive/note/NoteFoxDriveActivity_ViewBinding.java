/*
 * Stores the container, progress and root frame layouts of the note activity in its fields and
 * clears them on unbind.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.note;

import android.view.View;
import android.widget.FrameLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;

/**
 * Binds the views of NoteFoxDriveActivity; unbinding twice throws.
 */
public final class NoteFoxDriveActivity_ViewBinding implements Unbinder {
  private NoteFoxDriveActivity target;

  public NoteFoxDriveActivity_ViewBinding(NoteFoxDriveActivity target) {
    // Uses the window's decor view as source, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public NoteFoxDriveActivity_ViewBinding(final NoteFoxDriveActivity target, View source) {
    this.target = target;

    // A missing id, or a view that is not a FrameLayout, makes construction fail.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress_layout, "field 'flProgress'", FrameLayout.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NoteFoxDriveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.flProgress = null;
    target.flRoot = null;
  }
}
