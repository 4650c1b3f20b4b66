/*
 * Binds the email entry step: the toolbar, root layout, agreement checkbox, email field and
 * continue button become fields of the fragment. Toggling the checkbox passes its new checked
 * state to onAgreementCheckChanged, and clicking continue calls onSendDemoAccessClicked. The
 * checkbox and button are also held here as plain views so that unbind can detach both listeners
 * after clearing the fragment's fields.
 */
package com.eldatro.schoolfox.presentation.screen.demo.steps;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.presentation.view.CustomEditText;

public final class EnterEmailFragment_ViewBinding implements Unbinder {
  private EnterEmailFragment target;

  private View cbAgreeView;

  private View btnContinueView;

  public EnterEmailFragment_ViewBinding(final EnterEmailFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    // The view is found once without a type and then cast, so one lookup serves both the field and
    // the listener; the cast throws if the view is not a CheckBox.
    view = Utils.findRequiredView(source, R.id.cb_agree, "field 'cbAgree' and method 'onAgreementCheckChanged'");
    target.cbAgree = Utils.castView(view, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    cbAgreeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onAgreementCheckChanged(isChecked);
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onSendDemoAccessClicked'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    btnContinueView = view;
    // This listener is debounced, so quickly repeated taps on continue do not send the demo access
    // request several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSendDemoAccessClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EnterEmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared first, and the listeners are then removed through the
    // views saved in this object, which remain reachable here.
    target.toolbar = null;
    target.llRoot = null;
    target.cbAgree = null;
    target.etEmail = null;
    target.btnContinue = null;

    ((CompoundButton) cbAgreeView).setOnCheckedChangeListener(null);
    cbAgreeView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}
