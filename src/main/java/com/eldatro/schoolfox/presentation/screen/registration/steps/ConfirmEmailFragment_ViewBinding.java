/*
 * Binds ConfirmEmailFragment's toolbar, tvEmail and continue button from the given root view. Taps
 * on btn_continue go to onContinueButtonClicked. unbind nulls the fields and removes the listener,
 * and only its first call is allowed.
 */
package com.eldatro.schoolfox.presentation.screen.registration.steps;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class ConfirmEmailFragment_ViewBinding implements Unbinder {
  private ConfirmEmailFragment target;

  private View view2131296345;

  /**
   * Fragments have no window to fall back on, so the caller must pass the inflated fragment view;
   * lookups search only inside it.
   */
  public ConfirmEmailFragment_ViewBinding(final ConfirmEmailFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueButtonClicked'");
    // The button has no field in the fragment, so this reference is the only way unbind can reach
    // it to clear its listener.
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmEmailFragment target = this.target;
    // Nulling target first turns a double unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvEmail = null;

    view2131296345.setOnClickListener(null);
    view2131296345 = null;
  }
}
