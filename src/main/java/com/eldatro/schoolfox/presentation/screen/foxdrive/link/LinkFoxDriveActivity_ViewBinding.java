/*
 * Stores the link screen's root layout and progress overlay in the activity's fields, and nulls
 * them in unbind. The one-argument constructor searches the window's decor view, so the content
 * view must already be set.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.link;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class LinkFoxDriveActivity_ViewBinding implements Unbinder {
  private LinkFoxDriveActivity target;

  public LinkFoxDriveActivity_ViewBinding(LinkFoxDriveActivity target) {
    // Delegates with the decor view as the search root. A missing id or wrong class makes the
    // lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public LinkFoxDriveActivity_ViewBinding(LinkFoxDriveActivity target, View source) {
    this.target = target;

    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress_layout, "field 'flProgress'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LinkFoxDriveActivity target = this.target;
    // Throws on a second unbind, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRoot = null;
    target.flProgress = null;
  }
}
