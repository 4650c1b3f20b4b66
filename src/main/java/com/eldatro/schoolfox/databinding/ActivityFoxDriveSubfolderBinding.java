/*
 * Binds the Fox Drive subfolder layout, exposing the ConstraintLayout root, a FrameLayout and a
 * MaterialToolbar. The inflate overloads create the tree and delegate to bind. bind looks up the
 * two children by ID and throws NullPointerException naming the first missing one, so a binding it
 * returns holds both.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.eldatro.schoolfox.R;

public final class ActivityFoxDriveSubfolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBlockLayout;

  @NonNull
  public final MaterialToolbar tbToolbar;

  private ActivityFoxDriveSubfolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flBlockLayout, @NonNull MaterialToolbar tbToolbar) {
    this.rootView = rootView;
    this.flBlockLayout = flBlockLayout;
    this.tbToolbar = tbToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFoxDriveSubfolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFoxDriveSubfolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params. Attaching happens separately,
    // so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.activity_fox_drive_subfolder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFoxDriveSubfolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_block_layout;
      FrameLayout flBlockLayout = rootView.findViewById(id);
      if (flBlockLayout == null) {
        break missingId;
      }

      // Checked after fl_block_layout, so if both views are missing the error reports
      // fl_block_layout.
      id = R.id.tb_toolbar;
      MaterialToolbar tbToolbar = rootView.findViewById(id);
      if (tbToolbar == null) {
        break missingId;
      }

      // The root cast is unchecked; a top view that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivityFoxDriveSubfolderBinding((ConstraintLayout) rootView, flBlockLayout,
          tbToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
