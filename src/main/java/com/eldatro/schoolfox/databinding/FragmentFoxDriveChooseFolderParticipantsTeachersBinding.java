/*
 * Binds the participant-choice layout with two radio buttons into six typed, non-null fields and
 * its ConstraintLayout root. inflate creates the tree from
 * R.layout.fragment_fox_drive_choose_folder_participants_teachers and calls bind. bind resolves
 * each id in a fixed order and calls the private constructor once all have been found.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.eldatro.schoolfox.R;

public final class FragmentFoxDriveChooseFolderParticipantsTeachersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvAccess;

  /**
   * Typed as plain View, so no cast can fail when this view is bound.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MaterialRadioButton rbFullAccess;

  @NonNull
  public final MaterialRadioButton rbReadOnly;

  @NonNull
  public final RecyclerView rvParticipants;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * Reached only from bind, so no field is ever null.
   */
  private FragmentFoxDriveChooseFolderParticipantsTeachersBinding(
      @NonNull ConstraintLayout rootView, @NonNull CardView cvAccess, @NonNull View divider,
      @NonNull MaterialRadioButton rbFullAccess, @NonNull MaterialRadioButton rbReadOnly,
      @NonNull RecyclerView rvParticipants, @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.cvAccess = cvAccess;
    this.divider = divider;
    this.rbFullAccess = rbFullAccess;
    this.rbReadOnly = rbReadOnly;
    this.rvParticipants = rvParticipants;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFoxDriveChooseFolderParticipantsTeachersBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent-derived layout params are set on the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFoxDriveChooseFolderParticipantsTeachersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added manually below, and only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fox_drive_choose_folder_participants_teachers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFoxDriveChooseFolderParticipantsTeachersBinding bind(
      @NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // A break leaves this block with id naming the failed lookup; completing every lookup returns
    // from inside.
    missingId: {
      id = R.id.cv_access;
      CardView cvAccess = (CardView) rootView.findViewById(id);
      if (cvAccess == null) {
        break missingId;
      }

      id = R.id.divider;
      // Has no cast, so a view of any class with this id satisfies the lookup.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rb_full_access;
      MaterialRadioButton rbFullAccess = (MaterialRadioButton) rootView.findViewById(id);
      if (rbFullAccess == null) {
        break missingId;
      }

      id = R.id.rb_read_only;
      MaterialRadioButton rbReadOnly = (MaterialRadioButton) rootView.findViewById(id);
      if (rbReadOnly == null) {
        break missingId;
      }

      id = R.id.rv_participants;
      RecyclerView rvParticipants = (RecyclerView) rootView.findViewById(id);
      if (rvParticipants == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = (TextView) rootView.findViewById(id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout assumes the layout's root element has that type.
      return new FragmentFoxDriveChooseFolderParticipantsTeachersBinding(
          (ConstraintLayout) rootView, cvAccess, divider, rbFullAccess, rbReadOnly, rvParticipants,
          tvSelectAll);
    }
    // Example: with rb_read_only missing, lookups stop after rb_full_access, and the thrown
    // message ends with id/rb_read_only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
