/*
 * Binds the participant-choice layout with three radio buttons into ten typed, non-null fields
 * plus its ConstraintLayout root. The inflate overloads create the tree from
 * R.layout.fragment_fox_drive_choose_folder_participants_pupils and call bind. bind looks up each
 * child by id and passes them to the private constructor. It stops at the first lookup that
 * returns null, and reports that id by name.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.eldatro.schoolfox.R;

public final class FragmentFoxDriveChooseFolderParticipantsPupilsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvAccess;

  /**
   * Held as a plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout llPlaceholder;

  @NonNull
  public final MaterialRadioButton rbFullAccess;

  @NonNull
  public final MaterialRadioButton rbReadOnly;

  @NonNull
  public final MaterialRadioButton rbSubmission;

  @NonNull
  public final RecyclerView rvParticipants;

  @NonNull
  public final TextView tvEmptyText1;

  @NonNull
  public final TextView tvEmptyText2;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * Only bind calls this constructor, after it has checked every argument for null.
   */
  private FragmentFoxDriveChooseFolderParticipantsPupilsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvAccess, @NonNull View divider, @NonNull LinearLayout llPlaceholder,
      @NonNull MaterialRadioButton rbFullAccess, @NonNull MaterialRadioButton rbReadOnly,
      @NonNull MaterialRadioButton rbSubmission, @NonNull RecyclerView rvParticipants,
      @NonNull TextView tvEmptyText1, @NonNull TextView tvEmptyText2,
      @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.cvAccess = cvAccess;
    this.divider = divider;
    this.llPlaceholder = llPlaceholder;
    this.rbFullAccess = rbFullAccess;
    this.rbReadOnly = rbReadOnly;
    this.rbSubmission = rbSubmission;
    this.rvParticipants = rvParticipants;
    this.tvEmptyText1 = tvEmptyText1;
    this.tvEmptyText2 = tvEmptyText2;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFoxDriveChooseFolderParticipantsPupilsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_* attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFoxDriveChooseFolderParticipantsPupilsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params for the root. Adding the root to the parent
    // is done by the next lines, and only when attachToParent is true; in that case parent must
    // not be null.
    View root = inflater.inflate(R.layout.fragment_fox_drive_choose_folder_participants_pupils, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFoxDriveChooseFolderParticipantsPupilsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // Falling out of this block by break is the only way to reach the error report; full success
    // returns from inside it.
    missingId: {
      id = R.id.cv_access;
      CardView cvAccess = (CardView) rootView.findViewById(id);
      if (cvAccess == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast here, unlike the other lookups, so this one can fail only by being absent, never
      // by type.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ll_placeholder;
      LinearLayout llPlaceholder = (LinearLayout) rootView.findViewById(id);
      if (llPlaceholder == null) {
        break missingId;
      }

      id = R.id.rb_full_access;
      // Each radio button lookup casts to MaterialRadioButton, so a plain RadioButton with this id
      // would throw a ClassCastException rather than report a missing view.
      MaterialRadioButton rbFullAccess = (MaterialRadioButton) rootView.findViewById(id);
      if (rbFullAccess == null) {
        break missingId;
      }

      id = R.id.rb_read_only;
      MaterialRadioButton rbReadOnly = (MaterialRadioButton) rootView.findViewById(id);
      if (rbReadOnly == null) {
        break missingId;
      }

      id = R.id.rb_submission;
      MaterialRadioButton rbSubmission = (MaterialRadioButton) rootView.findViewById(id);
      if (rbSubmission == null) {
        break missingId;
      }

      id = R.id.rv_participants;
      RecyclerView rvParticipants = (RecyclerView) rootView.findViewById(id);
      if (rvParticipants == null) {
        break missingId;
      }

      id = R.id.tv_empty_text1;
      TextView tvEmptyText1 = (TextView) rootView.findViewById(id);
      if (tvEmptyText1 == null) {
        break missingId;
      }

      id = R.id.tv_empty_text2;
      TextView tvEmptyText2 = (TextView) rootView.findViewById(id);
      if (tvEmptyText2 == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = (TextView) rootView.findViewById(id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, after all children were found, so a layout with
      // another root type fails only at this point.
      return new FragmentFoxDriveChooseFolderParticipantsPupilsBinding((ConstraintLayout) rootView,
          cvAccess, divider, llPlaceholder, rbFullAccess, rbReadOnly, rbSubmission, rvParticipants,
          tvEmptyText1, tvEmptyText2, tvSelectAll);
    }
    // Example: if rv_participants is absent, the six earlier lookups succeed, id is left at
    // R.id.rv_participants, and the message ends with id/rv_participants.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
