/*
 * Looks up the fragment's required fl_container FrameLayout under the given root view and stores
 * it on the fragment. unbind clears that field and this binding's own target reference.
 */
package com.eldatro.schoolfox.presentation.screen.message.creation;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class BaseCreateMessageFragment_ViewBinding implements Unbinder {
  private BaseCreateMessageFragment target;

  public BaseCreateMessageFragment_ViewBinding(BaseCreateMessageFragment target, View source) {
    this.target = target;

    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseCreateMessageFragment target = this.target;
    // The target is nulled right after this check, so a second unbind fails fast here instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
  }
}
