/*
 * Holds typed references into the critical-update screen: a ConstraintLayout root with a
 * MaterialButton, an ImageView, a LinearLayout and two TextViews. bind checks five children in the
 * order button, image, container, message, title, and that order decides which ID is reported when
 * several are missing. inflate only produces the root and hands it to bind.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.eldatro.schoolfox.R;

public final class FragmentCriticalUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDownloadApp;

  @NonNull
  public final ImageView ivDownloadApp;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private FragmentCriticalUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDownloadApp, @NonNull ImageView ivDownloadApp,
      @NonNull LinearLayout llText, @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDownloadApp = btnDownloadApp;
    this.ivDownloadApp = ivDownloadApp;
    this.llText = llText;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCriticalUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCriticalUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_critical_update, parent, false);
    // When attaching, the root is added with the layout params the inflater derived from parent. A
    // null parent here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCriticalUpdateBinding bind(@NonNull View rootView) {
    int id;
    // The label and the String declared after the block share the name missingId, which compiles
    // because labels and variables live in separate namespaces. Only a break reaches the code
    // after the block, since every full pass returns inside it.
    missingId: {
      id = R.id.btn_download_app;
      MaterialButton btnDownloadApp = rootView.findViewById(id);
      if (btnDownloadApp == null) {
        break missingId;
      }

      id = R.id.iv_download_app;
      ImageView ivDownloadApp = rootView.findViewById(id);
      if (ivDownloadApp == null) {
        break missingId;
      }

      id = R.id.ll_text;
      LinearLayout llText = rootView.findViewById(id);
      if (llText == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five references are non-null at this point, matching the @NonNull fields. The returned
      // binding keeps them and never looks them up again.
      return new FragmentCriticalUpdateBinding((ConstraintLayout) rootView, btnDownloadApp,
          ivDownloadApp, llText, tvMessage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
