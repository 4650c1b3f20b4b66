/*
 * Binds the container-with-progress layout: a FrameLayout root holding a fragment container and a
 * progress overlay, both looked up by ID in bind. The root is exposed twice, through getRoot and
 * through flRoot, and both name the same view. Both inflate overloads end in bind, which throws
 * with the name of the first missing ID.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class ActivityContainerWithProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView flContainer;

  @NonNull
  public final FrameLayout flProgressLayout;

  @NonNull
  public final FrameLayout flRoot;

  private ActivityContainerWithProgressBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView flContainer, @NonNull FrameLayout flProgressLayout,
      @NonNull FrameLayout flRoot) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.flProgressLayout = flProgressLayout;
    this.flRoot = flRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContainerWithProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContainerWithProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_container_with_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContainerWithProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_container;
      // Typed as FragmentContainerView, so a view of another type under this ID throws
      // ClassCastException at this assignment instead of the missing-view error.
      FragmentContainerView flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.fl_progress_layout;
      FrameLayout flProgressLayout = rootView.findViewById(id);
      if (flProgressLayout == null) {
        break missingId;
      }

      // flRoot needs no lookup because it is the root view; a root that is not a FrameLayout
      // throws ClassCastException here, before the binding is built.
      FrameLayout flRoot = (FrameLayout) rootView;

      return new ActivityContainerWithProgressBinding((FrameLayout) rootView, flContainer,
          flProgressLayout, flRoot);
    }
    // Example: if fl_container is present but fl_progress_layout is not, id still holds
    // R.id.fl_progress_layout, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
