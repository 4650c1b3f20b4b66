/*
 * Wires EnterCodeFragment to its inflated view. The toolbar and the etCode CustomEditText are
 * stored, btn_no_code is both stored and given a click listener, and btn_continue only gets a
 * click listener. unbind reverses every assignment and listener, and only once.
 */
package com.eldatro.schoolfox.presentation.screen.registration.steps;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.presentation.view.CustomEditText;

public final class EnterCodeFragment_ViewBinding implements Unbinder {
  private EnterCodeFragment target;

  private View view2131296343;

  private View view2131296345;

  public EnterCodeFragment_ViewBinding(final EnterCodeFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    // Throws if et_code is missing or is not a CustomEditText.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", CustomEditText.class);
    View view;
    // The description names both the field and the method, so an error for a missing view reports
    // every use of the id.
    view = Utils.findRequiredView(source, R.id.btn_no_code, "field 'btnNoCode' and method 'onNoInvitationCodeClicked'");
    // castView checks the view already found, so btn_no_code is looked up once and typed as a
    // MaterialButton for the field.
    target.btnNoCode = Utils.castView(view, R.id.btn_no_code, "field 'btnNoCode'", MaterialButton.class);
    // Kept apart from btnNoCode because unbind nulls the fragment field before it removes this
    // listener.
    view2131296343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoInvitationCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueButtonClicked'");
    // btn_continue is not stored in the fragment, so this reference is what lets unbind clear its
    // listener.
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
    EnterCodeFragment target = this.target;
    // A cleared binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etCode = null;
    target.btnNoCode = null;

    view2131296343.setOnClickListener(null);
    view2131296343 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
  }
}
