/*
 * Looks up the toolbar and the three text views of the link screen inside source and stores them
 * in the fragment's fields. unbind drops the target and clears those fields again.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.link.tab.view;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binds the views of ViewLinkFoxDriveFragment; unbinding twice throws.
 */
public final class ViewLinkFoxDriveFragment_ViewBinding implements Unbinder {
  private ViewLinkFoxDriveFragment target;

  public ViewLinkFoxDriveFragment_ViewBinding(final ViewLinkFoxDriveFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source with a view of the stated type, otherwise
    // construction fails; the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewLinkFoxDriveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvName = null;
    target.tvLink = null;
    target.tvDescription = null;
  }
}
