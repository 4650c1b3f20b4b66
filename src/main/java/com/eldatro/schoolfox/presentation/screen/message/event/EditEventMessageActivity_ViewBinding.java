/*
 * Attaches the activity's three FrameLayouts (root, progress layout and content container) found
 * by id under the window's decor view or a given root. unbind nulls them again and throws if the
 * bindings were already cleared.
 */
package com.eldatro.schoolfox.presentation.screen.message.event;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class EditEventMessageActivity_ViewBinding implements Unbinder {
  private EditEventMessageActivity target;

  public EditEventMessageActivity_ViewBinding(EditEventMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditEventMessageActivity_ViewBinding(EditEventMessageActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not a FrameLayout, so a layout that
    // drops one of these ids fails at bind time rather than at first use.
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress_layout, "field 'flProgress'", FrameLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EditEventMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRoot = null;
    target.flProgress = null;
    target.flContainer = null;
  }
}
