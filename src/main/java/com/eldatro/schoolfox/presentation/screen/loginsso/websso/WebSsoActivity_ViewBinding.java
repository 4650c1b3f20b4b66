/*
 * Stores the root layout, progress frame, toolbar and web view of the SSO web activity in its
 * fields and clears them on unbind.
 */
package com.eldatro.schoolfox.presentation.screen.loginsso.websso;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;

/**
 * Binds the views of WebSsoActivity; unbinding twice throws.
 */
public final class WebSsoActivity_ViewBinding implements Unbinder {
  private WebSsoActivity target;

  public WebSsoActivity_ViewBinding(WebSsoActivity target) {
    // The decor view is the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WebSsoActivity_ViewBinding(final WebSsoActivity target, View source) {
    this.target = target;

    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'flProgress'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The web view field is spelled webview and is looked up under web_view; a missing id fails
    // construction.
    target.webview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    WebSsoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRoot = null;
    target.flProgress = null;
    target.toolbar = null;
    target.webview = null;
  }
}
