/*
 * Binds the toolbar of the invitation-code step to its fragment and routes two button clicks to
 * it: the create-demo-class button calls onCreateDemoClassClicked and the enter-code button calls
 * onEnterCodeClicked. The buttons are kept only in this object, so unbind can remove their
 * listeners after clearing the toolbar field.
 */
package com.eldatro.schoolfox.presentation.screen.demo.steps;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;
import com.eldatro.schoolfox.R;

public final class GetInvitationCodeFragment_ViewBinding implements Unbinder {
  private GetInvitationCodeFragment target;

  private View btnCreateDemoClass;

  private View btnEnterCode;

  /**
   * The source must be the fragment's root view, and any required id missing under it throws an
   * exception that names the field or method.
   */
  public GetInvitationCodeFragment_ViewBinding(final GetInvitationCodeFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_create_demo_class, "method 'onCreateDemoClassClicked'");
    btnCreateDemoClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCreateDemoClassClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enter_code, "method 'onEnterCodeClicked'");
    btnEnterCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEnterCodeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GetInvitationCodeFragment target = this.target;
    // The target is cleared by the first unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    btnCreateDemoClass.setOnClickListener(null);
    btnCreateDemoClass = null;
    btnEnterCode.setOnClickListener(null);
    btnEnterCode = null;
  }
}
