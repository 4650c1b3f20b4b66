/*
 * Binds DisabledFeatureListToBlockerActivity to its layout. The constructor stores the feature
 * RecyclerView in the activity's rvFeatures and sends taps on iv_close and btn_next to
 * onCloseClicked and onNextClicked. unbind undoes all of this and works only once per binding.
 */
package com.eldatro.schoolfox.presentation.screen.purchase.disabled;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class DisabledFeatureListToBlockerActivity_ViewBinding implements Unbinder {
  private DisabledFeatureListToBlockerActivity target;

  private View view2131296536;

  private View view2131296460;

  public DisabledFeatureListToBlockerActivity_ViewBinding(
      DisabledFeatureListToBlockerActivity target) {
    // With no root given, the search starts at the window's decor view, so the activity's content
    // view must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public DisabledFeatureListToBlockerActivity_ViewBinding(
      final DisabledFeatureListToBlockerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when rv_features is missing or is not a RecyclerView, so a
    // layout mismatch fails here and not later in the activity.
    target.rvFeatures = Utils.findRequiredViewAsType(source, R.id.rv_features, "field 'rvFeatures'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClicked'");
    // The view is kept here only so unbind can remove its listener; the activity itself gets the
    // callback, not the view.
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextClicked'");
    view2131296460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DisabledFeatureListToBlockerActivity target = this.target;
    // A null target marks a binding that is already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFeatures = null;

    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131296460.setOnClickListener(null);
    view2131296460 = null;
  }
}
