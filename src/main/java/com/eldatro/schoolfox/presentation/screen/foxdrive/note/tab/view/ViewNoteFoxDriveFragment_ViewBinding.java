/*
 * Stores the toolbar and the name and content text views of the note viewer in the fragment and
 * clears them on unbind.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.note.tab.view;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binds the views of ViewNoteFoxDriveFragment; unbinding twice throws.
 */
public final class ViewNoteFoxDriveFragment_ViewBinding implements Unbinder {
  private ViewNoteFoxDriveFragment target;

  public ViewNoteFoxDriveFragment_ViewBinding(final ViewNoteFoxDriveFragment target, View source) {
    this.target = target;

    // Each view must exist in source with the stated type, otherwise construction fails with the
    // quoted field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewNoteFoxDriveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvContent = null;
    target.tvName = null;
  }
}
