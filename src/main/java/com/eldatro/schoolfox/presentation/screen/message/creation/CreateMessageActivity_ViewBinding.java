/*
 * Binds the activity's fragmentContainer FrameLayout, found either under the window's decor view
 * or under a supplied root. unbind releases it and may run only once; a second call throws
 * IllegalStateException.
 */
package com.eldatro.schoolfox.presentation.screen.message.creation;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class CreateMessageActivity_ViewBinding implements Unbinder {
  private CreateMessageActivity target;

  public CreateMessageActivity_ViewBinding(CreateMessageActivity target) {
    // Uses the window decor view as the search root, so the content view must already be set;
    // otherwise the required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  public CreateMessageActivity_ViewBinding(CreateMessageActivity target, View source) {
    this.target = target;

    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CreateMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
  }
}
