/*
 * Binds the close button and the learn-more label of NewAppVersionDialog by resource id and nulls
 * both in unbind(). The close view is checked to be an ImageButton. No click handling is attached
 * here, and a second unbind() throws IllegalStateException.
 */
package com.eldatro.schoolfox.presentation.dialog;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class NewAppVersionDialog_ViewBinding implements Unbinder {
  private NewAppVersionDialog target;

  public NewAppVersionDialog_ViewBinding(NewAppVersionDialog target, View source) {
    this.target = target;

    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageButton.class);
    target.tvLearnMore = Utils.findRequiredViewAsType(source, R.id.tv_learn_more, "field 'tvLearnMore'", TextView.class);
  }

  @Override
  public void unbind() {
    NewAppVersionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClose = null;
    target.tvLearnMore = null;
  }
}
