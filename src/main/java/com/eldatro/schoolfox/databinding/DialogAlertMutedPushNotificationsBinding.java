/*
 * Wraps the dialog_alert_muted_push_notifications layout, exposing only its LinearLayout root with
 * no child views bound by ID. The inflate methods create the tree and pass it to bind, which only
 * checks and casts the root.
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

public final class DialogAlertMutedPushNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogAlertMutedPushNotificationsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertMutedPushNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertMutedPushNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_alert_muted_push_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertMutedPushNotificationsBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, a null root is the only case reported by
    // NullPointerException. Its message is the parameter name, not a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new DialogAlertMutedPushNotificationsBinding((LinearLayout) rootView);
  }
}
