/*
 * Binds the ContactSalesActivity screen: thirteen fields are filled from the root view, and four
 * views get click listeners. Those listeners call the activity's ask-tomorrow, send, order-plus
 * and downgrade handlers. The two option rows are the clickable containers, while their check
 * boxes, labels and button views are bound only as fields. unbind nulls every field, then detaches
 * the four listeners, which hold the constructor's target and would otherwise keep the activity
 * reachable from the views. A second unbind throws.
 */
package com.eldatro.schoolfox.presentation.screen.purchase.contactsales;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;

/**
 * Binds the views and click handlers of ContactSalesActivity; unbinding twice throws.
 */
public final class ContactSalesActivity_ViewBinding implements Unbinder {
  private ContactSalesActivity target;

  /**
   * These four view fields keep the clicked views so unbind can remove their listeners; they are
   * separate from the activity's own fields, which unbind nulls first.
   */
  private View viewTvAskTomorrow;

  private View viewBtnSend;

  private View viewClOrderPlus;

  private View viewClDowngradeToBasic;

  public ContactSalesActivity_ViewBinding(ContactSalesActivity target) {
    // Uses the window's decor view as the search root; the layout must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ContactSalesActivity_ViewBinding(final ContactSalesActivity target, View source) {
    this.target = target;

    View view;
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress_layout, "field 'flProgress'", FrameLayout.class);
    // Bound as a plain View, so a view of any type with this id is accepted; only its presence is
    // checked.
    target.viewOrderPlusButton = Utils.findRequiredViewAsType(source, R.id.view_order_plus_button, "field 'viewOrderPlusButton'", View.class);
    target.viewDowngradeToBasic = Utils.findRequiredViewAsType(source, R.id.view_downgrade_to_basic_button, "field 'viewDowngradeToBasic'", View.class);
    target.cbOrderPlus = Utils.findRequiredViewAsType(source, R.id.cb_order_plus, "field 'cbOrderPlus'", CheckBox.class);
    target.cbDowngradeToBasic = Utils.findRequiredViewAsType(source, R.id.cb_downgrade_to_basic, "field 'cbDowngradeToBasic'", CheckBox.class);
    target.tvOrderPlus = Utils.findRequiredViewAsType(source, R.id.tv_order_plus, "field 'tvOrderPlus'", TextView.class);
    target.tvDowngradeToBasic = Utils.findRequiredViewAsType(source, R.id.tv_downgrade_to_basic, "field 'tvDowngradeToBasic'", TextView.class);
    // findRequiredView and castView both throw IllegalStateException naming the quoted field and
    // method if the id is missing or the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_ask_tomorrow, "field 'tvAskTomorrow' and method 'onAskMeTomorrowClicked'");
    target.tvAskTomorrow = Utils.castView(view, R.id.tv_ask_tomorrow, "field 'tvAskTomorrow'", TextView.class);
    viewTvAskTomorrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAskMeTomorrowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onSendClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_order_plus, "field 'clOrderPlus' and method 'onOrderPlusClicked'");
    target.clOrderPlus = Utils.castView(view, R.id.cl_order_plus, "field 'clOrderPlus'", ConstraintLayout.class);
    viewClOrderPlus = view;
    // Clicks on the whole row call onOrderPlusClicked; the row's check box gets no listener here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderPlusClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_downgrade_to_basic, "field 'clDowngradeToBasic' and method 'onDowngradeToBasicClicked'");
    target.clDowngradeToBasic = Utils.castView(view, R.id.cl_downgrade_to_basic, "field 'clDowngradeToBasic'", ConstraintLayout.class);
    viewClDowngradeToBasic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDowngradeToBasicClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ContactSalesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRoot = null;
    target.toolbar = null;
    target.tvAskTomorrow = null;
    target.flProgress = null;
    target.btnSend = null;
    target.viewOrderPlusButton = null;
    target.viewDowngradeToBasic = null;
    target.cbOrderPlus = null;
    target.cbDowngradeToBasic = null;
    target.clOrderPlus = null;
    target.clDowngradeToBasic = null;
    target.tvOrderPlus = null;
    target.tvDowngradeToBasic = null;

    // Listeners are removed after the activity's fields are nulled; the stored views are still
    // referenced here, so that order does not affect these calls.
    viewTvAskTomorrow.setOnClickListener(null);
    viewTvAskTomorrow = null;

    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;

    viewClOrderPlus.setOnClickListener(null);
    viewClOrderPlus = null;

    viewClDowngradeToBasic.setOnClickListener(null);
    viewClDowngradeToBasic = null;
  }
}
