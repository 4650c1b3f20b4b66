/*
 * Fills five view fields of a FoxDrivePopUpWindow, four option containers and a storage label, by
 * looking each id up under a source view, and unbind() nulls them again. The single-argument
 * constructor searches the window's own hierarchy, so its layout must already be inflated.
 */
package com.eldatro.schoolfox.presentation.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class FoxDrivePopUpWindow_ViewBinding implements Unbinder {
  private FoxDrivePopUpWindow target;

  @UiThread
  public FoxDrivePopUpWindow_ViewBinding(FoxDrivePopUpWindow target) {
    this(target, target);
  }

  @UiThread
  public FoxDrivePopUpWindow_ViewBinding(FoxDrivePopUpWindow target, View source) {
    this.target = target;

    // Throws if the id is absent or its view is not a ConstraintLayout; the quoted text only names
    // the field in that error.
    target.rlOptionNote = Utils.findRequiredViewAsType(source, R.id.rl_option_note, "field 'rlOptionNote'", ConstraintLayout.class);
    target.rlOptionLink = Utils.findRequiredViewAsType(source, R.id.rl_option_link, "field 'rlOptionLink'", ConstraintLayout.class);
    target.rlOptionFile = Utils.findRequiredViewAsType(source, R.id.rl_option_file, "field 'rlOptionFile'", ConstraintLayout.class);
    target.rlOptionFolder = Utils.findRequiredViewAsType(source, R.id.rl_option_folder, "field 'rlOptionFolder'", ConstraintLayout.class);
    target.tvStorage = Utils.findRequiredViewAsType(source, R.id.tv_storage, "field 'tvStorage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoxDrivePopUpWindow target = this.target;
    // A null target marks a finished unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlOptionNote = null;
    target.rlOptionLink = null;
    target.rlOptionFile = null;
    target.rlOptionFolder = null;
    target.tvStorage = null;
  }
}
