/*
 * Connects DisabledFeatureListToContactSalesActivity to its views. rvFeatures is filled from
 * rv_features, and the close icon and next button call onCloseClicked and onNextClicked through
 * debounced listeners. unbind clears the field and both listeners, and only the first call
 * succeeds.
 */
package com.eldatro.schoolfox.presentation.screen.purchase.disabled;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class DisabledFeatureListToContactSalesActivity_ViewBinding implements Unbinder {
  private DisabledFeatureListToContactSalesActivity target;

  private View view2131296536;

  private View view2131296460;

  public DisabledFeatureListToContactSalesActivity_ViewBinding(
      DisabledFeatureListToContactSalesActivity target) {
    // Uses the decor view as the lookup root, so this form is only valid after the activity has
    // inflated its content.
    this(target, target.getWindow().getDecorView());
  }

  public DisabledFeatureListToContactSalesActivity_ViewBinding(
      final DisabledFeatureListToContactSalesActivity target, View source) {
    this.target = target;

    target.rvFeatures = Utils.findRequiredViewAsType(source, R.id.rv_features, "field 'rvFeatures'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClicked'");
    // Stored so unbind can detach the listener; no field in the activity refers to this view.
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextClicked'");
    view2131296460 = view;
    // The debounced listener drops a tap that arrives while another debounced click is still being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DisabledFeatureListToContactSalesActivity target = this.target;
    // The target is read and nulled before anything is cleared, so a repeated call throws instead
    // of working on views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFeatures = null;

    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131296460.setOnClickListener(null);
    view2131296460 = null;
  }
}
