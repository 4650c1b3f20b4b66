/*
 * Fills the toolbar, email and password inputs, welcome text and sign-on widgets of an
 * EmailPasswordFragment from its root view, and sends continue-button clicks to onContinueClicked.
 * Only the continue button gets a listener here; the sign-on button is bound as a field only.
 * unbind nulls all eight fields, detaches the listener and throws if called twice.
 */
package com.eldatro.schoolfox.presentation.screen.registration.steps.emailpassword;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.presentation.view.CustomEditText;

/**
 * Binds the views and click handlers of EmailPasswordFragment; unbinding twice throws.
 */
public final class EmailPasswordFragment_ViewBinding implements Unbinder {
  private EmailPasswordFragment target;

  /**
   * Kept so unbind can clear the listener even after the fragment's btnContinue field is nulled.
   */
  private View viewBtnContinue;

  public EmailPasswordFragment_ViewBinding(final EmailPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", CustomEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", CustomEditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", CustomEditText.class);
    target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcome'", TextView.class);
    target.btnSignUpWithSso = Utils.findRequiredViewAsType(source, R.id.btn_sign_up_with_sso, "field 'btnSignUpWithSso'", Button.class);
    target.llSso = Utils.findRequiredViewAsType(source, R.id.ll_sign_up_sso, "field 'llSso'", LinearLayout.class);
    // Throws IllegalStateException naming the field and method if btn_continue is absent or is not
    // a Button.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinueClicked'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    viewBtnContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Runs through a debouncing listener, so a second tap before the re-enable posted after
        // the first is dropped and the handler runs once.
        target.onContinueClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EmailPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etEmail = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.tvWelcome = null;
    target.btnContinue = null;
    target.btnSignUpWithSso = null;
    target.llSso = null;

    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;
  }
}
