/*
 * Hooks the single btn_next view of FeatureListToBlockerActivity to onNextClicked through a
 * debounced listener. No view is stored in the activity. unbind removes that listener and can run
 * only once.
 */
package com.eldatro.schoolfox.presentation.screen.purchase.featurelist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class FeatureListToBlockerActivity_ViewBinding implements Unbinder {
  private FeatureListToBlockerActivity target;

  private View view2131296460;

  public FeatureListToBlockerActivity_ViewBinding(FeatureListToBlockerActivity target) {
    // Searches from the decor view, which needs the activity's layout to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public FeatureListToBlockerActivity_ViewBinding(final FeatureListToBlockerActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextClicked'");
    // Held only so unbind can clear its listener.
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
    FeatureListToBlockerActivity target = this.target;
    // A second unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296460.setOnClickListener(null);
    view2131296460 = null;
  }
}
