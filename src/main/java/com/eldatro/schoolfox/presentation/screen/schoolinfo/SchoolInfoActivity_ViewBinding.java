/*
 * Looks up seven views of the school info screen by id, stores them in the activity's fields, and
 * clears those fields again in unbind(). The binding holds the activity in target: construction
 * fills the fields and unbind() empties them, so the activity must not use these fields before
 * binding or after unbinding. Each lookup is required, so a missing id or a view of another type
 * stops construction with an error that names the field.
 */
package com.eldatro.schoolfox.presentation.screen.schoolinfo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binds the views of SchoolInfoActivity; unbinding twice throws.
 */
public final class SchoolInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(). Null afterwards, which marks the binding
   * as spent.
   */
  private SchoolInfoActivity target;

  public SchoolInfoActivity_ViewBinding(SchoolInfoActivity target) {
    // Searches the whole window through its decor view, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SchoolInfoActivity_ViewBinding(final SchoolInfoActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    target.tvLogIn = Utils.findRequiredViewAsType(source, R.id.tv_log_in, "field 'tvLogIn'", TextView.class);
    target.rvSchoolInfo = Utils.findRequiredViewAsType(source, R.id.rv_school_info, "field 'rvSchoolInfo'", RecyclerView.class);
    target.clPlaceholder = Utils.findRequiredViewAsType(source, R.id.cl_placeholder, "field 'clPlaceholder'", ConstraintLayout.class);
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress_layout, "field 'flProgress'", FrameLayout.class);
    target.clEmptyStateAdmin = Utils.findRequiredViewAsType(source, R.id.cl_empty_state_admin, "field 'clEmptyStateAdmin'", ConstraintLayout.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SchoolInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvLogIn = null;
    target.rvSchoolInfo = null;
    target.clPlaceholder = null;
    target.flProgress = null;
    target.clEmptyStateAdmin = null;
    target.flRoot = null;
  }
}
