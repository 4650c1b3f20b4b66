/*
 * Finds the five views of the survey options screen in the given root and stores them in the
 * fragment's fields; unbind sets the same fields back to null. No listeners are attached, so no
 * views are kept here.
 */
package com.eldatro.schoolfox.presentation.screen.message.survey;

import android.view.View;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Binds the views of SurveyOptionsFragment; unbinding twice throws.
 */
public final class SurveyOptionsFragment_ViewBinding implements Unbinder {
  private SurveyOptionsFragment target;

  /**
   * Throws if an id is missing from source or its view has another type; fields assigned before
   * that stay set.
   */
  public SurveyOptionsFragment_ViewBinding(final SurveyOptionsFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rvOptions'", RecyclerView.class);
    target.swAllowReplies = Utils.findRequiredViewAsType(source, R.id.sw_allow_replies, "field 'swAllowReplies'", SwitchMaterial.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'flProgress'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SurveyOptionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this point the fragment's view fields are null, so the fragment must not use them
    // after unbinding.
    this.target = null;

    target.toolbar = null;
    target.rvOptions = null;
    target.swAllowReplies = null;
    target.clContent = null;
    target.flProgress = null;
  }
}
