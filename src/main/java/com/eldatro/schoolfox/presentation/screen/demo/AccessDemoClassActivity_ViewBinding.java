/*
 * Binds the progress overlay and root frame layouts of the demo access screen to the activity's
 * fields, searching from a root view, and sets both to null when unbind is called.
 */
package com.eldatro.schoolfox.presentation.screen.demo;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class AccessDemoClassActivity_ViewBinding implements Unbinder {
  private AccessDemoClassActivity target;

  public AccessDemoClassActivity_ViewBinding(AccessDemoClassActivity target) {
    // The search starts at the window's decor view, so the activity's layout must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AccessDemoClassActivity_ViewBinding(AccessDemoClassActivity target, View source) {
    this.target = target;

    target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress_layout, "field 'flProgress'", FrameLayout.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AccessDemoClassActivity target = this.target;
    // This check stops the bindings from being cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flProgress = null;
    target.flRoot = null;
  }
}
