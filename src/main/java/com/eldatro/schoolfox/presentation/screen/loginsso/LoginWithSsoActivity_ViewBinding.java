/*
 * Stores the image, toolbar and progress frame of the SSO login activity in its fields and clears
 * them on unbind.
 */
package com.eldatro.schoolfox.presentation.screen.loginsso;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;

/**
 * Binds the views of LoginWithSsoActivity; unbinding twice throws.
 */
public final class LoginWithSsoActivity_ViewBinding implements Unbinder {
  private LoginWithSsoActivity target;

  public LoginWithSsoActivity_ViewBinding(LoginWithSsoActivity target) {
    // The decor view is the source, so the content view must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginWithSsoActivity_ViewBinding(final LoginWithSsoActivity target, View source) {
    this.target = target;

    target.ivPods = Utils.findRequiredViewAsType(source, R.id.iv_pods, "field 'ivPods'", ImageView.class);
    // The toolbar field is found under toolbar_sso, not under a plain toolbar id, and must be an
    // AppCompat Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_sso, "field 'toolbar'", Toolbar.class);
    target.flProgressBar = Utils.findRequiredViewAsType(source, R.id.fl_progress_bar, "field 'flProgressBar'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LoginWithSsoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPods = null;
    target.toolbar = null;
    target.flProgressBar = null;
  }
}
