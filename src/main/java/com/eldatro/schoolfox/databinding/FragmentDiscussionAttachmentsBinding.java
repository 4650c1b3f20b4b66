/*
 * Binds the discussion attachments screen: a ConstraintLayout root with a MaterialButton, a
 * FrameLayout, a LinearLayout and a RecyclerView. bind resolves four children by ID in the order
 * btn_add_file, fl_progress_layout, ll_empty_attachments, rv_attachments, and exposes the root a
 * second time as clRoot. Any absent child stops binding with a NullPointerException naming it.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.eldatro.schoolfox.R;

public final class FragmentDiscussionAttachmentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddFile;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FrameLayout flProgressLayout;

  @NonNull
  public final LinearLayout llEmptyAttachments;

  @NonNull
  public final RecyclerView rvAttachments;

  private FragmentDiscussionAttachmentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAddFile, @NonNull ConstraintLayout clRoot,
      @NonNull FrameLayout flProgressLayout, @NonNull LinearLayout llEmptyAttachments,
      @NonNull RecyclerView rvAttachments) {
    this.rootView = rootView;
    this.btnAddFile = btnAddFile;
    this.clRoot = clRoot;
    this.flProgressLayout = flProgressLayout;
    this.llEmptyAttachments = llEmptyAttachments;
    this.rvAttachments = rvAttachments;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscussionAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscussionAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_discussion_attachments, parent, false);
    // Attaching happens after inflation, so bind receives the inflated root either way. parent
    // must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscussionAttachmentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_add_file;
      MaterialButton btnAddFile = rootView.findViewById(id);
      if (btnAddFile == null) {
        break missingId;
      }

      // The root serves as clRoot, so no lookup is made for it. id is not updated here, so a later
      // failure still reports the ID of the lookup that actually failed.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.fl_progress_layout;
      FrameLayout flProgressLayout = rootView.findViewById(id);
      if (flProgressLayout == null) {
        break missingId;
      }

      id = R.id.ll_empty_attachments;
      LinearLayout llEmptyAttachments = rootView.findViewById(id);
      if (llEmptyAttachments == null) {
        break missingId;
      }

      id = R.id.rv_attachments;
      RecyclerView rvAttachments = rootView.findViewById(id);
      if (rvAttachments == null) {
        break missingId;
      }

      // clRoot and the private rootView are the same ConstraintLayout, reachable through the field
      // or through getRoot.
      return new FragmentDiscussionAttachmentsBinding((ConstraintLayout) rootView, btnAddFile,
          clRoot, flProgressLayout, llEmptyAttachments, rvAttachments);
    }
    // For a layout without rv_attachments, the first three lookups pass and id is left at
    // R.id.rv_attachments. Its resource name is then appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
