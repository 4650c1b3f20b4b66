/*
 * Connects a CompleteRegistrationFragment to its layout. The constructor finds the toolbar and the
 * email-notification checkbox in the source view and assigns them to the fragment's fields. It
 * also attaches a debounced click listener to the complete button, and that listener calls
 * onCompleteButtonClicked. unbind undoes all of this and may run only once.
 */
package com.eldatro.schoolfox.presentation.screen.registration.steps;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class CompleteRegistrationFragment_ViewBinding implements Unbinder {
  private CompleteRegistrationFragment target;

  /**
   * The complete button is kept here so unbind can remove its click listener without looking the
   * view up again.
   */
  private View view7f0900ad;

  public CompleteRegistrationFragment_ViewBinding(final CompleteRegistrationFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cbEmailNotifications = Utils.findRequiredViewAsType(source, R.id.cb_email_notifications, "field 'cbEmailNotifications'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onCompleteButtonClicked'");
    view7f0900ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCompleteButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CompleteRegistrationFragment target = this.target;
    // The target is set to null on the first unbind, so a second call ends here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cbEmailNotifications = null;

    view7f0900ad.setOnClickListener(null);
    view7f0900ad = null;
  }
}
