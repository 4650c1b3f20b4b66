/*
 * Fills the toolbar, organization address fields, continue button and acceptance check box of an
 * OrganizationInfoFragment from its root view. It forwards continue clicks and check-box changes
 * to the fragment. The check box reports through an OnCheckedChangeListener, not a click listener,
 * so the handler gets the new state whenever it changes. unbind nulls the seven fields, detaches
 * both listeners and throws if called twice.
 */
package com.eldatro.schoolfox.presentation.screen.registration.steps.organizationinfo;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;

/**
 * Binds the views and click handlers of OrganizationInfoFragment; unbinding twice throws.
 */
public final class OrganizationInfoFragment_ViewBinding implements Unbinder {
  private OrganizationInfoFragment target;

  private View viewBtnContinue;

  /**
   * Typed as View; unbind casts it back to CompoundButton, which holds because castView already
   * checked it as a CheckBox.
   */
  private View viewCbAcceptInfo;

  public OrganizationInfoFragment_ViewBinding(final OrganizationInfoFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPostCodeCity = Utils.findRequiredViewAsType(source, R.id.tv_postcode_city, "field 'tvPostCodeCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinueClicked'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    viewBtnContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_accept_info, "field 'cbAcceptInfo' and method 'onAcceptInfoCheckChanged'");
    target.cbAcceptInfo = Utils.castView(view, R.id.cb_accept_info, "field 'cbAcceptInfo'", CheckBox.class);
    viewCbAcceptInfo = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the new checked state; p0 is not passed on.
        target.onAcceptInfoCheckChanged(p1);
      }
    });
  }

  @Override
  public void unbind() {
    OrganizationInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnContinue = null;
    target.cbAcceptInfo = null;
    target.toolbar = null;
    target.tvAddress = null;
    target.tvCountry = null;
    target.tvName = null;
    target.tvPostCodeCity = null;

    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;

    ((CompoundButton) viewCbAcceptInfo).setOnCheckedChangeListener(null);
    viewCbAcceptInfo = null;
  }
}
