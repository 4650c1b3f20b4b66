/*
 * Binds the view_no_internet_connection layout, whose root is a LinearLayout exposed both through
 * getRoot and as layoutNoInternetConnection. Inflation flows through the three-argument inflate
 * into bind, which checks the root for null and casts it.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class ViewNoInternetConnectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutNoInternetConnection;

  private ViewNoInternetConnectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutNoInternetConnection) {
    this.rootView = rootView;
    this.layoutNoInternetConnection = layoutNoInternetConnection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params from it and still
    // return the layout's own root.
    @NonNull
    View root = inflater.inflate(R.layout.view_no_internet_connection, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoInternetConnectionBinding bind(@NonNull View rootView) {
    // Annotations are not checked at runtime, so null is rejected here with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout layoutNoInternetConnection = (LinearLayout) rootView;

    return new ViewNoInternetConnectionBinding((LinearLayout) rootView,
        layoutNoInternetConnection);
  }
}
