/*
 * Binds a toolbar layout whose root is a RelativeLayout to typed fields for an icon and two text
 * views. inflate creates a standalone root and attaches it to a parent only when asked. bind casts
 * that root to RelativeLayout, so the same object is exposed both by getRoot and as
 * rlCustomToolbarLayout. A missing child ID ends bind with a NullPointerException naming it.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class LayoutCustomToolbarBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final ImageView ivChevron;

  /**
   * Same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull public final RelativeLayout rlCustomToolbarLayout;

  @NonNull public final TextView tvToolbarSubtitle;

  @NonNull public final TextView tvToolbarTitle;

  private LayoutCustomToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivChevron,
      @NonNull RelativeLayout rlCustomToolbarLayout, @NonNull TextView tvToolbarSubtitle,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.ivChevron = ivChevron;
    this.rlCustomToolbarLayout = rlCustomToolbarLayout;
    this.tvToolbarSubtitle = tvToolbarSubtitle;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for that
    // parent while leaving attachment to the flag below. attachToParent true needs a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_custom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_chevron;
      ImageView ivChevron = rootView.findViewById(id);
      if (ivChevron == null) {
        break missingId;
      }

      // Taken from the root itself, with no lookup and no change to id. If the root is not a
      // RelativeLayout, the cast throws ClassCastException instead of taking the missing-view
      // path.
      RelativeLayout rlCustomToolbarLayout = (RelativeLayout) rootView;

      id = R.id.tv_toolbar_subtitle;
      TextView tvToolbarSubtitle = rootView.findViewById(id);
      if (tvToolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = rootView.findViewById(id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      return new LayoutCustomToolbarBinding((RelativeLayout) rootView, ivChevron,
          rlCustomToolbarLayout, tvToolbarSubtitle, tvToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
