/*
 * Binds three views of the demo-sent fragment under its root view and wires two buttons to
 * fragment callbacks: the resend button calls onResendClicked and the login button calls
 * onCloseClicked. The button views are kept in fields only so that unbind can detach their
 * listeners. Unbind then sets both the fragment's view fields and these references to null.
 */
package com.eldatro.schoolfox.presentation.screen.demo.steps;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class DemoSentFragment_ViewBinding implements Unbinder {
  private DemoSentFragment target;

  /**
   * The button is kept after binding so that unbind can remove its click listener.
   */
  private View btnResend;

  private View btnGoToLogin;

  /**
   * There is only a root-view constructor, so the caller has to pass in the fragment's inflated
   * view.
   */
  public DemoSentFragment_ViewBinding(final DemoSentFragment target, View source) {
    this.target = target;

    View view;
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvSent = Utils.findRequiredViewAsType(source, R.id.tv_sent, "field 'tvSent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_resend, "method 'onResendClicked'");
    btnResend = view;
    // The debouncing listener drops clicks that come in quick succession, so a fast double tap
    // does not call the callback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onResendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_to_login, "method 'onCloseClicked'");
    btnGoToLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DemoSentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRoot = null;
    target.tvEmail = null;
    target.tvSent = null;

    // The listener captures the fragment, so removing it drops the view's reference to the
    // fragment and stops later clicks from reaching it.
    btnResend.setOnClickListener(null);
    btnResend = null;
    btnGoToLogin.setOnClickListener(null);
    btnGoToLogin = null;
  }
}
