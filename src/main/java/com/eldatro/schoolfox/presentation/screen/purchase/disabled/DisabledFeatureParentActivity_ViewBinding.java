/*
 * Routes both the OK button and the close icon of DisabledFeatureParentActivity to the same
 * handler, onFinishClick, so either tap closes out the screen the same way. No view is stored in
 * the activity. unbind removes both listeners and can run only once.
 */
package com.eldatro.schoolfox.presentation.screen.purchase.disabled;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class DisabledFeatureParentActivity_ViewBinding implements Unbinder {
  private DisabledFeatureParentActivity target;

  private View view2131296461;

  private View view2131296536;

  public DisabledFeatureParentActivity_ViewBinding(DisabledFeatureParentActivity target) {
    // Takes the window's decor view as the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public DisabledFeatureParentActivity_ViewBinding(final DisabledFeatureParentActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onFinishClick'");
    view2131296461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinishClick();
      }
    });
    // iv_close shares the handler with btn_ok, so any change to onFinishClick affects both taps.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onFinishClick'");
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinishClick();
      }
    });
  }

  @Override
  public void unbind() {
    DisabledFeatureParentActivity target = this.target;
    // target also serves as the bound flag, and clearing it first makes a repeated unbind fail
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296461.setOnClickListener(null);
    view2131296461 = null;
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
  }
}
