/*
 * Binds one attachment page, a ConstraintLayout root holding a MaterialButton, a zoomable
 * ImageViewTouch from the imagezoom library and a plain ImageView. inflate defers to bind, which
 * finds the three views by id and builds the binding, or throws naming the first view it could not
 * find. The public fields are final, so they stay tied to the tree that was passed to bind.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.eldatro.schoolfox.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public final class ItemAttachmentsPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnOpenFile;

  @NonNull
  public final ImageViewTouch ivImage;

  @NonNull
  public final ImageView ivType;

  private ItemAttachmentsPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnOpenFile, @NonNull ImageViewTouch ivImage,
      @NonNull ImageView ivType) {
    this.rootView = rootView;
    this.btnOpenFile = btnOpenFile;
    this.ivImage = ivImage;
    this.ivType = ivType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachmentsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachmentsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the page root itself is returned and the parent only supplies layout params;
    // parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.item_attachments_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachmentsPagerBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_open_file;
      MaterialButton btnOpenFile = rootView.findViewById(id);
      if (btnOpenFile == null) {
        break missingId;
      }

      // findViewById is generic, so the result is checked against ImageViewTouch on assignment; if
      // the layout held a plain ImageView under this id, a ClassCastException is thrown here
      // instead of the missing-view error.
      id = R.id.iv_image;
      ImageViewTouch ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_type;
      ImageView ivType = rootView.findViewById(id);
      if (ivType == null) {
        break missingId;
      }

      return new ItemAttachmentsPagerBinding((ConstraintLayout) rootView, btnOpenFile, ivImage,
          ivType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
