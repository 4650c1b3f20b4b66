/*
 * Wraps a layout whose only view is a root ImageView, so the binding exposes nothing beyond
 * getRoot. The inflate overloads inflate the layout resource and pass the result to bind, which
 * does no child lookups.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class LayoutLoginTopBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private LayoutLoginTopBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_login_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginTopBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is that rootView is non-null. A null argument
    // fails here with a NullPointerException naming the parameter, and a non-ImageView root fails
    // at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutLoginTopBinding((ImageView) rootView);
  }
}
