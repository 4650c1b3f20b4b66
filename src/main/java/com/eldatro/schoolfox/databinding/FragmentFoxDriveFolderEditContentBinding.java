/*
 * Binds the folder edit layout into ten typed, non-null fields, one of which is the root itself.
 * inflate creates the tree from R.layout.fragment_fox_drive_folder_edit_content and calls bind.
 * bind finds nine children by id and reuses the root for clRoot. If a child is missing, it reports
 * the first missing id by name; otherwise it builds the instance through the private constructor.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.eldatro.schoolfox.R;

public final class FragmentFoxDriveFolderEditContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnSharedEdit;

  /**
   * The same object that getRoot returns; bind assigns the root here instead of searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextInputEditText etName;

  /**
   * Guideline and Group are ConstraintLayout helper views. They are bound like any other child and
   * must be present, or bind throws.
   */
  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final Group groupShareWith;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvShareWithHint;

  @NonNull
  public final TextView tvShareWithLabel;

  @NonNull
  public final TextView tvSharedCount;

  /**
   * Called only from bind, where rootView is passed both as the root and as clRoot.
   */
  private FragmentFoxDriveFolderEditContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnSharedEdit, @NonNull ConstraintLayout clRoot,
      @NonNull TextInputEditText etName, @NonNull Guideline glEnd, @NonNull Guideline glStart,
      @NonNull Group groupShareWith, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvShareWithHint, @NonNull TextView tvShareWithLabel,
      @NonNull TextView tvSharedCount) {
    this.rootView = rootView;
    this.btnSharedEdit = btnSharedEdit;
    this.clRoot = clRoot;
    this.etName = etName;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.groupShareWith = groupShareWith;
    this.toolbar = toolbar;
    this.tvShareWithHint = tvShareWithHint;
    this.tvShareWithLabel = tvShareWithLabel;
    this.tvSharedCount = tvSharedCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFoxDriveFolderEditContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFoxDriveFolderEditContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens below, and only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fox_drive_folder_edit_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFoxDriveFolderEditContentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // Breaking out of this block leads to the error report. id still holds the value set before
    // the lookup that failed.
    missingId: {
      id = R.id.btn_shared_edit;
      AppCompatImageButton btnSharedEdit = (AppCompatImageButton) rootView.findViewById(id);
      if (btnSharedEdit == null) {
        break missingId;
      }

      // No lookup and no change to id here, so a missing view reported later always names a real
      // child id. If the root is not a ConstraintLayout, a ClassCastException occurs at this line,
      // before any later lookups run.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.et_name;
      TextInputEditText etName = (TextInputEditText) rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.gl_end;
      Guideline glEnd = (Guideline) rootView.findViewById(id);
      if (glEnd == null) {
        break missingId;
      }

      id = R.id.gl_start;
      Guideline glStart = (Guideline) rootView.findViewById(id);
      if (glStart == null) {
        break missingId;
      }

      id = R.id.group_share_with;
      // Cast to the ConstraintLayout Group helper; a view of another class under this id fails
      // with a ClassCastException instead of the missing-view message.
      Group groupShareWith = (Group) rootView.findViewById(id);
      if (groupShareWith == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_share_with_hint;
      TextView tvShareWithHint = (TextView) rootView.findViewById(id);
      if (tvShareWithHint == null) {
        break missingId;
      }

      id = R.id.tv_share_with_label;
      TextView tvShareWithLabel = (TextView) rootView.findViewById(id);
      if (tvShareWithLabel == null) {
        break missingId;
      }

      id = R.id.tv_shared_count;
      TextView tvSharedCount = (TextView) rootView.findViewById(id);
      if (tvSharedCount == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as clRoot, so both fields refer to one
      // view.
      return new FragmentFoxDriveFolderEditContentBinding((ConstraintLayout) rootView, btnSharedEdit,
          clRoot, etName, glEnd, glStart, groupShareWith, toolbar, tvShareWithHint, tvShareWithLabel,
          tvSharedCount);
    }
    // Example: if btn_shared_edit is found but et_name is not, the clRoot step leaves id
    // unchanged, id is R.id.et_name at the break, and the message ends with id/et_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
