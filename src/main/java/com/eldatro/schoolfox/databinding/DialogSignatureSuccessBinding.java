/*
 * Wraps the dialog_signature_success layout, whose root is the only view this holder exposes. bind
 * looks up no child ids, so it fails only on a null view or on a root that is not a LinearLayout.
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

public final class DialogSignatureSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogSignatureSuccessBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignatureSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignatureSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_signature_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignatureSuccessBinding bind(@NonNull View rootView) {
    // With no child lookups there is no id to report, so a null root is rejected by name instead
    // of through a resource-name message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogSignatureSuccessBinding((LinearLayout) rootView);
  }
}
